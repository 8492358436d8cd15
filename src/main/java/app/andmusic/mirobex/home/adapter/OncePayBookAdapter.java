/*
 * Shows one-time purchases as book rows, reading every display field through each entry's nested
 * content info. The editMode flag, fixed at construction, toggles two overlay images on each row,
 * and a paid flag toggles the buy label. Tapping a row opens the book detail screen. deleteBook
 * posts a removal request and, on success, broadcasts a ReplyEvent on the default EventBus. The
 * book list has no setter, so new data needs a new adapter.
 */
package app.andmusic.mirobex.home.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.speaker.AppResources;
import app.music.event.ReplyEvent;
import app.image.glide.GlideImageLoader2;
import app.smarthome.util.SmartHomeUtil;

import com.evrerel.universalapp.andmusic.http.AndMusicHttpCallFactory;
import com.evrerel.universalapp.andmusic.http.AndMusicObserver;
import com.evrerel.universalapp.andmusic.mirobex.home.BooksDetailActivity;
import com.evrerel.universalapp.andmusic.mirobex.home.MirobexCollectionBookActivity;
import com.evrerel.universalapp.andmusic.mirobex.home.bean.OncePayListBean;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class OncePayBookAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Activity activity;
    private List<OncePayListBean.ListBean> books = new ArrayList<>();
    /**
     * Set once in the constructor; controls the background and video overlay images on each row.
     */
    private boolean editMode;

    public OncePayBookAdapter(Activity activity, List<OncePayListBean.ListBean> books,
                              boolean editMode) {
        this.activity = activity;
        // Kept by reference; it must not be null, because getItemCount calls size() on it.
        this.books = books;
        this.editMode = editMode;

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
        // Rows are dispatched by holder class: a ButtonViewHolder gets the collection button
        // binding, and anything else is cast to OncePayBookViewHolder.
        if (holder instanceof ButtonViewHolder) {
            bindHeader((ButtonViewHolder) holder);
        } else {
            bindBookItem((OncePayBookViewHolder) holder, position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row, whatever its view type, inflates the shared my_book_list_item layout.
        View view = LayoutInflater.from(activity).inflate(AppResources.LayoutRes.my_book_list_item,
                parent, false);
        return new OncePayBookViewHolder(view);
    }


    public static class OncePayBookViewHolder extends RecyclerView.ViewHolder {

        public ImageView coverIcon;
        public ImageView bgIcon;
        public ImageView videoIcon;
        public TextView bookName;
        public TextView bookDesc;
        public ImageView loveIcon;
        public TextView buyText;
        public RelativeLayout bookLayout;

        /**
         * Looks up the row views once per inflated row, so binding only sets their content.
         */
        public OncePayBookViewHolder(View itemView) {
            super(itemView);
            coverIcon = itemView.findViewById(AppResources.IdRes.book_icon);
            bgIcon = itemView.findViewById(AppResources.IdRes.book_bg);
            videoIcon = itemView.findViewById(AppResources.IdRes.book_video);
            bookName = itemView.findViewById(AppResources.IdRes.book_name);
            bookDesc = itemView.findViewById(AppResources.IdRes.book_desc);
            TextView bookState = itemView.findViewById(AppResources.IdRes.book_state);
            loveIcon = itemView.findViewById(AppResources.IdRes.love);
            buyText = itemView.findViewById(AppResources.IdRes.book_goumai);
            bookLayout = itemView.findViewById(AppResources.IdRes.book_layout);
        }
    }


    private void bindBookItem(final OncePayBookViewHolder holder, int position) {
        final OncePayListBean.ListBean bean = books.get(position);
        // Overlay visibility is applied before the null check, so even a row with a null entry
        // reflects the current mode.
        if (editMode) {
            holder.bgIcon.setVisibility(View.VISIBLE);
            holder.videoIcon.setVisibility(View.VISIBLE);
        } else {
            holder.bgIcon.setVisibility(View.GONE);
            holder.videoIcon.setVisibility(View.GONE);
        }
        if (bean != null) {
            // getContentInfo() must be non-null for any non-null entry, because every field below
            // reads through it; buyText shows only when that content reports paid.
            if (bean.getContentInfo().isPaid()) {
                holder.buyText.setVisibility(View.VISIBLE);
            }else {
                holder.buyText.setVisibility(View.GONE);
            }
            GlideImageLoader2.loadUrlNoAnimate(holder.coverIcon, bean.getContentInfo().getContentPicUrl(), AppResources.DrawableRes.asset_bookcover, AppResources.DrawableRes.asset_bookcover);
            holder.loveIcon.setVisibility(View.GONE);
            holder.bookName.setText(bean.getContentInfo().getContentName());
            // The chapter count is converted to a String before being formatted into book_count,
            // so 8 becomes "8".
            holder.bookDesc.setText(activity.getString(AppResources.StringRes.book_count, "" + bean.getContentInfo().getChapterCount()));
            holder.bookLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The content id comes from the outer entry, while the name, cover and source
                    // type come from its content info; "4" is passed through as given.
                    BooksDetailActivity.start(activity, bean.getContentId(), bean.getContentInfo().getContentName(), bean.getContentInfo().getContentPicUrl(), bean.getContentInfo().getSourceType(), "4");
                }
            });
            holder.loveIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    deleteBook(bean.getContentId());
                }
            });
        }
    }

    /**
     * Sends the content id as the only form field. observeOn makes the callbacks run on the main
     * thread.
     */
    private void deleteBook(String contentId) {
        Map<String, String> map = new HashMap<>();
        map.put("contentId", contentId);
        AndMusicHttpCallFactory.creater().doPost("appservice/bookCollection/deleteBook", map, Object.class).observeOn(AndroidSchedulers.mainThread()).subscribe(
                new AndMusicObserver<Object>() {
                    @Override
                    public void onSuccess(Object o, String code) {
                        SmartHomeUtil.showToast(activity.getString(AppResources.StringRes.andmusic_cancel_book));
                        // After the toast, a ReplyEvent goes to any subscriber on the default
                        // EventBus; this adapter's own list stays unchanged.
                        EventBus.getDefault().post(new ReplyEvent());
                    }

                    @Override
                    public void onFailed(String msg, String code) {
                        // AndMusicObserver passes the code first and the message second.
                        SmartHomeUtil.showToast(code);
                    }
                }
        );
    }

    /**
     * Holder for a single button; bindHeader attaches the listener that opens the collection-book
     * screen.
     */
    public static class ButtonViewHolder extends RecyclerView.ViewHolder {
        public Button button;

        protected ButtonViewHolder() {
            super(null);
        }
    }

    /**
     * Re-attaches the click listener on each bind; the adapter's activity is the context used for
     * the launch.
     */
    private void bindHeader(final ButtonViewHolder holder) {
        holder.button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MirobexCollectionBookActivity.start(activity);
            }
        });

    }
}
