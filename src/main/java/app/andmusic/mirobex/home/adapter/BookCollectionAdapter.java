/*
 * Shows a user's collected picture books as rows in a RecyclerView, one row per
 * CollectionBookBean.ListBean in the list the adapter holds. onCreateViewHolder inflates a
 * BookHolder, and bindBook fills it with the cover, name, chapter count, paid marker and state
 * marker, then sets click listeners. A row tap opens BooksDetailActivity unless the book's state
 * is 2. The heart icon, shown only when editable, posts a delete request; on success it toasts and
 * posts a ReplyEvent on the default EventBus. setBooks replaces the whole list and redraws every
 * row.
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

import app.client.main.R;
import app.music.event.ReplyEvent;
import app.image.glide.GlideImageLoader2;
import app.smarthome.util.SmartHomeUtil;

import com.evrerel.universalapp.andmusic.http.AndMusicHttpCallFactory;
import com.evrerel.universalapp.andmusic.http.AndMusicObserver;
import com.evrerel.universalapp.andmusic.mirobex.home.BooksDetailActivity;
import com.evrerel.universalapp.andmusic.mirobex.home.bean.CollectionBookBean;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 收藏的绘本 列表适配器
 */
public class BookCollectionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Used to inflate rows, to look up strings and colors, and as the launch context for
     * BooksDetailActivity.
     */
    private Activity activity;
    /**
     * The constructor replaces this initial list with the caller's list, so getItemCount reads
     * whatever list was passed in.
     */
    private List<CollectionBookBean.ListBean> books = new ArrayList<>();
    private boolean editable;
    /**
     * Every row's heart listener shares this field, so the 2000 ms window covers the whole list,
     * not one book.
     */
    private long lastClickTime = 0;

    /**
     * editable decides for every row whether the heart icon, and so deletion, is offered.
     */
    public BookCollectionAdapter(Activity activity, List<CollectionBookBean.ListBean> books,boolean editable) {
        this.activity = activity;
        this.books = books;
        this.editable = editable;
    }

    /**
     * 刷新列表
     */
    public void setBooks(List<CollectionBookBean.ListBean> books) {
        // Keeps the caller's list reference. notifyDataSetChanged rebinds all visible rows because
        // no per-item diff is computed.
        this.books = books;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return books.size();
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so an id belongs to a slot, not to a book, and changes
        // meaning when the list shifts.
        return position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(activity).inflate(R.layout.my_book_list_item, parent, false);
        return new BookHolder(root);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever returns a BookHolder.
        bindBook((BookHolder) holder, position);
    }

    private void bindBook(BookHolder holder, int position) {
        final CollectionBookBean.ListBean book = books.get(position);
        // A null entry skips binding, so the recycled holder keeps the text, image and listeners
        // it last showed.
        if (book != null) {
            // The placeholder and the error drawable are the same default cover, so a missing URL
            // and a failed load look identical.
            GlideImageLoader2.loadUrlNoAnimate(holder.cover, book.getContentPicUrl(), R.drawable.asset_bookcover, R.drawable.asset_bookcover);
            holder.nameText.setText(book.getBookName());
            // The chapter count is turned into a string and formatted into R.string.book_count.
            holder.descText.setText(activity.getString(R.string.book_count, String.valueOf(book.getChapterCount())));
            if (book.isPaid()) {
                holder.buyText.setVisibility(View.VISIBLE);
            } else {
                holder.buyText.setVisibility(View.GONE);
            }
            if (editable) {
                holder.loveIcon.setVisibility(View.VISIBLE);
            } else {
                holder.loveIcon.setVisibility(View.GONE);
            }

            // Both branches set visibility and color because holders are recycled; without the
            // else a grayed name would carry over to an unrelated book.
            if (book.getState() == 2) {
                holder.stateText.setVisibility(View.VISIBLE);
                holder.nameText.setTextColor(activity.getResources().getColor(R.color.color_898989));
            } else {
                holder.stateText.setVisibility(View.GONE);
                holder.nameText.setTextColor(activity.getResources().getColor(R.color.text_color));
            }

            // book is final, so the anonymous listener captures this row's bean; a later rebind
            // replaces the listener.
            holder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (book.getState() == 2) {
                        SmartHomeUtil.showToast("抱歉，此内容已下架");
                    }else {
                        // Passes the book name as the title and a fixed "4" as the last argument,
                        // where BookListAdapter3 passes its constructor's sourceType.
                        BooksDetailActivity.start(activity, book.getContentId(), book.getBookName(), book.getContentPicUrl(), book.getSourceType(),"4");
                    }
                }
            });
            holder.loveIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 防止快速连续点击两次
                    if (System.currentTimeMillis() - lastClickTime < 2000L) {
                        return;
                    }
                    lastClickTime = System.currentTimeMillis();
                    requestDelete(book.getContentId());
                }
            });
        }
    }

    /**
     * 取消绘本收藏
     */
    private void requestDelete(String contentId) {
        // books is not modified here. The row stays until setBooks supplies a new list. Failures
        // toast the server message.
        HashMap<String, String> param = new HashMap<>();
        param.put("contentId", contentId);
        // The POST result is observed on the main thread so that the toast and the event post run
        // on the UI thread.
        AndMusicHttpCallFactory.creater().doPost("appservice/bookCollection/deleteBook", param, Object.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AndMusicObserver<Object>() {
                    @Override
                    public void onSuccess(Object o, String message) {
                        SmartHomeUtil.showToast(activity.getString(R.string.andmusic_cancel_book));
                        // This adapter does not reload itself; refreshing depends on whatever
                        // handles ReplyEvent.
                        EventBus.getDefault().post(new ReplyEvent());
                    }

                    @Override
                    public void onFailed(String errorCode, String message) {
                        SmartHomeUtil.showToast(message);
                    }
                });
    }

    /**
     * 绘本holder
     */
    public static class BookHolder extends RecyclerView.ViewHolder {
        /**
         * The views are looked up once in the constructor, so binding does not repeat
         * findViewById.
         */
        public ImageView cover;
        public TextView nameText;
        public TextView descText;
        public TextView stateText;
        public TextView buyText;
        public ImageView loveIcon;
        public RelativeLayout container;

        public BookHolder(View itemView) {
            super(itemView);
            cover = itemView.findViewById(R.id.book_icon);
            nameText = itemView.findViewById(R.id.book_name);
            descText = itemView.findViewById(R.id.book_desc);
            stateText = itemView.findViewById(R.id.book_state);
            buyText = itemView.findViewById(R.id.book_goumai);
            loveIcon = itemView.findViewById(R.id.love);
            container = itemView.findViewById(R.id.book_layout);
        }
    }

}
