/*
 * Shows a short preview of the user's collected books in a RecyclerView. It displays at most three
 * book rows, and a fourth row holding a button that opens the full collection screen when the list
 * has more than three entries. Book rows show the cover, name, chapter count, a paid marker and a
 * removed marker, and tapping one opens the book detail screen. Tapping the heart icon sends a
 * delete request to the server. The adapter does not drop the row itself: it only toasts and posts
 * a ReplyEvent, and its list changes only through setBooks.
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

import app.image.glide.GlideImageLoader2;
import app.music.event.ReplyEvent;
import app.smarthome.util.SmartHomeUtil;
import app.speaker.AppResources.ColorRes;
import app.speaker.AppResources.DrawableRes;
import app.speaker.AppResources.IdRes;
import app.speaker.AppResources.LayoutRes;
import app.speaker.AppResources.StringRes;

import com.evrerel.universalapp.andmusic.http.AndMusicHttpCallFactory;
import com.evrerel.universalapp.andmusic.http.AndMusicObserver;
import com.evrerel.universalapp.andmusic.mirobex.home.BooksDetailActivity;
import com.evrerel.universalapp.andmusic.mirobex.home.MirobexCollectionBookActivity;
import com.evrerel.universalapp.andmusic.mirobex.home.bean.CollectionBookBean;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CollectionBookAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Must not be null, because getItemCount calls size() on it. The constructor and setBooks
     * store the caller's list by assignment, with no copy made here.
     */
    private List<CollectionBookBean.ListBean> bookList = new ArrayList<>();
    /**
     * View-type codes returned by getItemViewType and compared in onCreateViewHolder.
     */
    private int TYPE_BOOK = 1;
    private int TYPE_ALL = 2;
    private Activity activity;
    public CollectionBookAdapter(Activity activity, List<CollectionBookBean.ListBean> bookList) {
        this.activity = activity;
        this.bookList = bookList;
    }

    public void setBooks(List<CollectionBookBean.ListBean> bookList) {
        this.bookList = bookList;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Position 3 can exist only when getItemCount returns 4, so any position above 2 is the
        // show-all button and positions 0 to 2 are books.
        if (position > 2) {
            return TYPE_ALL;
        }
        return TYPE_BOOK;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        if (viewType == TYPE_ALL) {
            View v = LayoutInflater.from(activity).inflate(LayoutRes.my_all_common_item, parent, false);
            return new AllButtonHolder(v);
        } else {
            View v = LayoutInflater.from(activity).inflate(LayoutRes.my_book_list_item, parent, false);
            return new BookHolder(v);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof AllButtonHolder) {
            bindAllButton((AllButtonHolder) holder);
        } else {
            bindBookItem((BookHolder) holder, position);
        }
    }

    @Override
    public int getItemCount() {
        int size = bookList.size();
        // Caps the list at three books plus the show-all button. With 5 books the count is 4:
        // positions 0-2 show books 0-2 and position 3 shows the button. With exactly 3 books the
        // count is 3 and no button appears. With 4 books, the fourth book's slot is taken by the
        // button.
        if (size > 3) {
            return 4;
        }
        return size;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private void bindAllButton(AllButtonHolder holder) {
        holder.allButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MirobexCollectionBookActivity.start(activity);
            }
        });
    }

    private void bindBookItem(BookHolder holder,final int position) {
        // Book rows only occur at positions 0-2, so the position is used directly as the list
        // index. A null entry leaves the row unbound.
        final CollectionBookBean.ListBean book = bookList.get(position);
        if (book == null) {
            return;
        }


        // Visibility is set in both branches so that a recycled holder does not keep the previous
        // book's marker.
        if (book.isPaid()) {
            holder.buyText.setVisibility(View.VISIBLE);
        } else {
            holder.buyText.setVisibility(View.GONE);
        }

        //加载封面
        GlideImageLoader2.loadUrlNoAnimate(holder.coverImage, book.getContentPicUrl(),
                DrawableRes.asset_bookcover, DrawableRes.asset_bookcover);
        holder.loveIcon.setVisibility(View.VISIBLE);

        holder.nameText.setText(book.getBookName());
        holder.descText.setText(activity.getString(StringRes.book_count, book.getChapterCount() + ""));

        // State 2 shows the state label and a grey name, and the click handler below then only
        // toasts instead of opening details. The else branch restores the normal colour for
        // recycled rows.
        if (book.getState() == 2) {
            holder.stateText.setVisibility(View.VISIBLE);
            holder.nameText.setTextColor(activity.getResources().getColor(ColorRes.color_898989));
        } else {
            holder.stateText.setVisibility(View.GONE);
            holder.nameText.setTextColor(activity.getResources().getColor(ColorRes.text_color));
        }

        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (book.getState() == 2) {
                    SmartHomeUtil.showToast("抱歉，此内容已下架");
                }else{
                    // The trailing "4" is a fixed argument always passed to the detail screen from
                    // this list.
                    BooksDetailActivity.start(activity, book.getContentId(), book.getBookName(),
                            book.getContentPicUrl(),
                            book.getSourceType(), "4");
                }
            }
        });

        // Deletes by contentId with no confirmation step.
        holder.loveIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteBook(book.getContentId());
            }
        });
    }


    private void requestDeleteBook(String contentId) {
        // Single form parameter for the delete endpoint.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("contentId", contentId);

        // The callbacks run on the main thread because they show a toast. On success a ReplyEvent
        // is posted on the default EventBus, and a failure toasts the server message.
        AndMusicHttpCallFactory.creater().doPost("appservice/bookCollection/deleteBook", params, Object.class)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new AndMusicObserver<Object>() {

            @Override
            public void onSuccess(Object data, String message) {
                SmartHomeUtil.showToast(activity.getString(StringRes.andmusic_cancel_book));
                EventBus.getDefault().post(new ReplyEvent());
            }

            @Override
            public void onFailed(String errCode, String errMsg) {
                SmartHomeUtil.showToast(errMsg);
            }
        });
    }


    public static class AllButtonHolder extends RecyclerView.ViewHolder {
        public Button allButton;

        public AllButtonHolder(View itemView) {
            super(itemView);
            allButton = itemView.findViewById(IdRes.all_btn);
        }
    }



    public static class BookHolder extends RecyclerView.ViewHolder {
        public ImageView coverImage;
        public TextView nameText;
        public TextView descText;
        public TextView stateText;
        public ImageView loveIcon;
        public TextView buyText;

        public RelativeLayout layout;

        public BookHolder(View itemView) {
            super(itemView);
            coverImage = itemView.findViewById(IdRes.book_icon);
            nameText = itemView.findViewById(IdRes.book_name);
            descText = itemView.findViewById(IdRes.book_desc);
            stateText = itemView.findViewById(IdRes.book_state);
            loveIcon = itemView.findViewById(IdRes.love);
            buyText = itemView.findViewById(IdRes.book_goumai);
            layout = itemView.findViewById(IdRes.book_layout);
        }
    }

    /**
     * Only delegates to requestDeleteBook.
     */
    private void deleteBook(String contentId) {
        requestDeleteBook(contentId);
    }

}
