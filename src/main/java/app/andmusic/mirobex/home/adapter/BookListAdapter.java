/*
 * Lists books with cover, name and chapter count, and opens the book detail screen when a row is
 * tapped. When the adapter is built in edit mode, every row shows a heart icon; tapping it posts a
 * delete request for that book's content id, and the outcome is reported only by a toast. editMode
 * is fixed at construction. setBooks replaces the data and redraws all rows.
 */
package app.andmusic.mirobex.home.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.speaker.AppResources;
import app.image.glide.GlideImageLoader2;
import app.smarthome.util.SmartHomeUtil;

import com.evrerel.universalapp.andmusic.http.AndMusicHttpCallFactory;
import com.evrerel.universalapp.andmusic.http.AndMusicObserver;
import com.evrerel.universalapp.andmusic.mirobex.home.BooksDetailActivity;
import com.evrerel.universalapp.andmusic.mirobex.home.bean.DistrictDetailsBean;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BookListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Activity activity;
    private List<DistrictDetailsBean.ContentListBean> books = new ArrayList<>();
    /**
     * Set once in the constructor; decides whether the delete icon shows on every row.
     */
    private boolean editMode;

    public BookListAdapter(Activity activity, List<DistrictDetailsBean.ContentListBean> books,
                           boolean editMode) {
        this.activity = activity;
        // The caller's list is kept by reference; it must not be null, because getItemCount calls
        // size() on it.
        this.books = books;
        this.editMode = editMode;

    }

    /**
     * Swaps in a new list and redraws everything; deleteBook never edits the list, so a deleted
     * row stays until a new list arrives here.
     */
    public void setBooks(List<DistrictDetailsBean.ContentListBean> books) {
        this.books = books;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return books.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only builds BookListViewHolder.
        bindBookItem((BookListViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(AppResources.LayoutRes.my_book_list_item,
                parent, false);
        return new BookListViewHolder(view);
    }

    public static class BookListViewHolder extends RecyclerView.ViewHolder {

        public ImageView bookIcon;
        public TextView bookName;
        public TextView bookDesc;
        public ImageView loveIcon;
        public RelativeLayout bookLayout;

        public BookListViewHolder(View itemView) {
            super(itemView);
            bookIcon = itemView.findViewById(AppResources.IdRes.book_icon);
            bookName = itemView.findViewById(AppResources.IdRes.book_name);
            bookDesc = itemView.findViewById(AppResources.IdRes.book_desc);
            loveIcon = itemView.findViewById(AppResources.IdRes.love);
            bookLayout = itemView.findViewById(AppResources.IdRes.book_layout);
        }
    }

    private void bindBookItem(final BookListViewHolder holder, int position) {
        final DistrictDetailsBean.ContentListBean book = books.get(position);
        // A null entry skips all binding, so a recycled holder keeps the cover, text and listeners
        // from its previous bind.
        if (book != null) {
            GlideImageLoader2.loadUrlNoAnimate(holder.bookIcon, book.getContentPicUrl(), AppResources.DrawableRes.asset_bookcover, AppResources.DrawableRes.asset_bookcover);
            holder.bookName.setText(book.getContentName());
            // The chapter count is turned into a String before formatting, so book_count receives
            // text; a count of 12 becomes "12".
            holder.bookDesc.setText(activity.getString(AppResources.StringRes.book_count, "" + book.getChapterCount()));
            // Both branches set visibility because holders are reused across rows.
            if (editMode) {
                holder.loveIcon.setVisibility(View.VISIBLE);
            } else {
                holder.loveIcon.setVisibility(View.GONE);
            }
            // Listeners are re-attached on every bind, so each one captures the book at the
            // current position.
            holder.bookLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BooksDetailActivity.start(activity,book.getContentId(),book.getContentName(),book.getContentPicUrl(),book.getSourceType(),"4");
                }
            });
            holder.loveIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only reachable while the icon is visible, which is only in edit mode, since
                    // GONE views take no clicks.
                    deleteBook(book.getContentId());
                }
            });
        }
    }

    /**
     * Posts the content id as the only form field to the delete endpoint. The response is typed as
     * Object because the body is ignored. observeOn moves the callbacks to the main thread so the
     * toasts run there.
     */
    private void deleteBook(String contentId) {
        Map<String, String> map = new HashMap<>();
        map.put("contentId", contentId);
        AndMusicHttpCallFactory.creater().doPost("appservice/bookCollection/deleteBook", map, Object.class).observeOn(AndroidSchedulers.mainThread()).subscribe(
                new AndMusicObserver<Object>() {
                    @Override
                    public void onSuccess(Object o, String code) {
                        // Success shows a fixed confirmation text; the adapter's list and rows
                        // stay unchanged.
                        SmartHomeUtil.showToast(activity.getString(AppResources.StringRes.andmusic_cancel_book));
                    }

                    @Override
                    public void onFailed(String msg, String code) {
                        // AndMusicObserver passes the code first and the message second.
                        SmartHomeUtil.showToast(code);
                    }
                }
        );
    }
}
