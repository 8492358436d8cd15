/*
 * Lists picture books in a RecyclerView, optionally highlighting a search keyword in each name and
 * optionally offering a heart that removes the book from the collection. sourceType, editable and
 * highlightEnabled are fixed by the constructor for the adapter's lifetime. updateBooks swaps the
 * list and the keyword together and redraws. bindBook fills a BookItemHolder for each position,
 * wires a row tap to BooksDetailActivity with the adapter's sourceType, and wires the heart to
 * requestDelete. On success, requestDelete toasts and posts a ReplyEvent.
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
import app.util2.TextHighlighter;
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
 * 绘本列表 适配器
 */
public class BookListAdapter3 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Activity activity;
    /**
     * Forwarded unchanged as the last argument of BooksDetailActivity.start for every row.
     */
    private String sourceType;
    /**
     * Read only when highlightEnabled is true; each updateBooks call replaces it.
     */
    private String keyword;
    private boolean editable;
    private boolean highlightEnabled;
    /**
     * The constructor overwrites this initial list with the caller's list.
     */
    private List<CollectionBookBean.ListBean> books = new ArrayList<>();

    public BookListAdapter3(Activity activity, List<CollectionBookBean.ListBean> books,String sourceType,boolean editable,boolean highlightEnabled,String keyword) {
        this.activity = activity;
        this.books = books;
        this.sourceType = sourceType;
        this.editable = editable;
        this.highlightEnabled = highlightEnabled;
        this.keyword = keyword;
    }

    /**
     * 刷新列表
     */
    public void updateBooks(List<CollectionBookBean.ListBean> books,String keyword) {
        // The list and the keyword are replaced in one call, so highlighting always uses the
        // keyword that came with the list being shown.
        this.books = books;
        this.keyword = keyword;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return books.size();
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the id, so ids follow slots rather than books.
        return position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 界面搭建
        View root = LayoutInflater.from(activity).inflate(R.layout.my_book_list_item, parent, false);
        return new BookItemHolder(root);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only BookItemHolder instances are created, so the cast holds.
        bindBook((BookItemHolder) holder, position);
    }

    private void bindBook(BookItemHolder holder, int position) {
        final CollectionBookBean.ListBean book = books.get(position);
        // A null entry skips binding, and the recycled holder keeps what it last showed.
        if (book != null) {
            GlideImageLoader2.loadUrlNoAnimate(holder.cover, book.getContentPicUrl(), R.drawable.asset_bookcover, R.drawable.asset_bookcover);
            if (highlightEnabled) {
                // The name comes from getContentName and goes through TextHighlighter with the
                // current keyword; otherwise it is set as plain text.
                TextHighlighter.highlightRegex(book.getContentName(), keyword, holder.nameText);
            }else {
                holder.nameText.setText(book.getContentName());
            }
            if (book.isPaid()) {
                holder.buyText.setVisibility(View.VISIBLE);
            } else {
                holder.buyText.setVisibility(View.GONE);
            }
            holder.descText.setText(activity.getString(R.string.book_count, String.valueOf(book.getChapterCount())));
            // Both branches set visibility because holders are reused across positions.
            if (editable) {
                holder.loveIcon.setVisibility(View.VISIBLE);
            } else {
                holder.loveIcon.setVisibility(View.GONE);
            }
            holder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the content name as the title, then the book's own source type, then
                    // the adapter-wide sourceType.
                    BooksDetailActivity.start(activity, book.getContentId(), book.getContentName(), book.getContentPicUrl(), book.getSourceType(), sourceType);
                }
            });
            holder.loveIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // There is no time gate here, so each tap on the heart sends its own request.
                    requestDelete(book.getContentId());
                }
            });
        }
    }

    /**
     * 界面搭建 holder
     */
    public static class BookItemHolder extends RecyclerView.ViewHolder {
        /**
         * This holder has no state view, so book state is not shown in this list.
         */
        public ImageView cover;
        public TextView nameText;
        public TextView descText;
        public TextView buyText;
        public ImageView loveIcon;
        public RelativeLayout container;

        public BookItemHolder(View itemView) {
            super(itemView);
            cover = itemView.findViewById(R.id.book_icon);
            nameText = itemView.findViewById(R.id.book_name);
            descText = itemView.findViewById(R.id.book_desc);
            loveIcon = itemView.findViewById(R.id.love);
            container = itemView.findViewById(R.id.book_layout);
            buyText = itemView.findViewById(R.id.book_goumai);
        }
    }

    /**
     * 取消收藏
     */
    private void requestDelete(String contentId) {
        // books is not modified here. The row stays until updateBooks supplies a new list.
        // Failures show the returned message.
        HashMap<String, String> param = new HashMap<>();
        param.put("contentId", contentId);
        // Observed on the main thread so that the toast and the ReplyEvent post run on the UI
        // thread.
        AndMusicHttpCallFactory.creater().doPost("appservice/bookCollection/deleteBook", param, Object.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AndMusicObserver<Object>() {
                    @Override
                    public void onSuccess(Object o, String message) {
                        SmartHomeUtil.showToast(activity.getString(R.string.andmusic_cancel_book));
                        // This adapter does not reload itself; the row changes only when
                        // updateBooks is called with a new list.
                        EventBus.getDefault().post(new ReplyEvent());
                    }

                    @Override
                    public void onFailed(String errorCode, String message) {
                        SmartHomeUtil.showToast(message);
                    }
                });
    }
}
