/*
 * Lists special-content books with cover, name and chapter count, plus a buy label when an item is
 * paid. Tapping a row opens the book detail screen. In edit mode, which is fixed at construction,
 * each row shows a heart icon; tapping it sends a delete request for the book's content id and
 * reports the result by toast. setBooks replaces the data and redraws every row, while a delete
 * leaves the list as it is.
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
import com.evrerel.universalapp.andmusic.mirobex.home.bean.HomeTypeContentListTwoBean;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SpecialBookAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Activity activity;
    private List<HomeTypeContentListTwoBean.SpecialContentListBean> books = new ArrayList<>();
    /**
     * Set once in the constructor; decides whether the delete icon shows on every row.
     */
    private boolean editMode;

    public SpecialBookAdapter(Activity activity, List<HomeTypeContentListTwoBean.SpecialContentListBean> books,
                              boolean editMode) {
        this.activity = activity;
        // Kept by reference; it must not be null, because getItemCount calls size() on it.
        this.books = books;
        this.editMode = editMode;

    }

    /**
     * Replaces the list and redraws every row; this is how a deleted book leaves the screen, since
     * deleteBook never edits the list.
     */
    public void setBooks(List<HomeTypeContentListTwoBean.SpecialContentListBean> books) {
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
        // The cast holds because onCreateViewHolder only builds SpecialBookViewHolder.
        bindBookItem((SpecialBookViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(AppResources.LayoutRes.my_book_list_item,
                parent, false);
        return new SpecialBookViewHolder(view);
    }

    public static class SpecialBookViewHolder extends RecyclerView.ViewHolder {

        public ImageView bookIcon;
        public TextView bookName;
        public TextView bookDesc;
        public ImageView loveIcon;
        public TextView buyText;
        public RelativeLayout bookLayout;

        public SpecialBookViewHolder(View itemView) {
            super(itemView);
            bookIcon = itemView.findViewById(AppResources.IdRes.book_icon);
            bookName = itemView.findViewById(AppResources.IdRes.book_name);
            bookDesc = itemView.findViewById(AppResources.IdRes.book_desc);
            loveIcon = itemView.findViewById(AppResources.IdRes.love);
            bookLayout = itemView.findViewById(AppResources.IdRes.book_layout);
            buyText = itemView.findViewById(AppResources.IdRes.book_goumai);
        }
    }

    private void bindBookItem(final SpecialBookViewHolder holder, int position) {
        final HomeTypeContentListTwoBean.SpecialContentListBean book = books.get(position);
        // A null entry skips all binding, so a recycled holder keeps its previous cover, text and
        // listeners.
        if (book != null) {
            GlideImageLoader2.loadUrlNoAnimate(holder.bookIcon, book.getContentPicUrl(), AppResources.DrawableRes.asset_bookcover, AppResources.DrawableRes.asset_bookcover);
            holder.bookName.setText(book.getContentName());
            // The chapter count becomes a String before formatting, so book_count receives text
            // such as "5".
            holder.bookDesc.setText(activity.getString(AppResources.StringRes.book_count, "" + book.getChapterCount()));
            // Both branches set visibility because holders are reused across rows.
            if (editMode) {
                holder.loveIcon.setVisibility(View.VISIBLE);
            } else {
                holder.loveIcon.setVisibility(View.GONE);
            }
            // The buy label follows the item's paid flag and is reset on every bind for the same
            // reason.
            if (book.isPaid()) {
                holder.buyText.setVisibility(View.VISIBLE);
            }else {
                holder.buyText.setVisibility(View.GONE);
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
                    // Only reachable in edit mode, because the icon is GONE otherwise.
                    deleteBook(book.getContentId());
                }
            });
        }
    }

    /**
     * Posts the content id as the only form field and ignores the response body. observeOn moves
     * the callbacks to the main thread for the toasts.
     */
    private void deleteBook(String contentId) {
        Map<String, String> map = new HashMap<>();
        map.put("contentId", contentId);
        AndMusicHttpCallFactory.creater().doPost("appservice/bookCollection/deleteBook", map, Object.class).observeOn(AndroidSchedulers.mainThread()).subscribe(
                new AndMusicObserver<Object>() {
                    @Override
                    public void onSuccess(Object o, String code) {
                        // Success shows a fixed confirmation text; nothing else is updated or
                        // broadcast.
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
