/*
 * An adapter for a RecyclerView whose position 0 is a header and whose later positions are
 * hot-content rows. The header shows saved search history as a row of text chips with a clear-all
 * control. getItemCount adds one slot for the header, so every row maps to items index position
 * minus one. Each header bind reads history again from MusicLocalStore and rebuilds the chips.
 * Tapping a chip records a tracking event and posts a SearchHistory on the default EventBus.
 * Tapping a row opens BooksDetailActivity for that content item.
 */
package app.migu.search.ui;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.music.main.R;
import app.image.glide.MusicLocalStore;
import app.util.text.EventTracker;

import com.evrerel.universalapp.andmusic.mirobex.bean.HotContentListBean;
import com.evrerel.universalapp.andmusic.mirobex.home.BooksDetailActivity;
import com.evrerel.universalapp.andmusic.mirobex.home.bean.SearchHistory;
import com.evrerel.universalapp.andmusic.mirobex.weight.MyFlowLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class HistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Hot-content rows. Index 0 of this list is shown at adapter position 1. The constructor and
     * setItems replace the reference, and getItemCount calls size() on it, so it must not be null.
     */
    private List<HotContentListBean.ListBean> items = new ArrayList<>();
    private Context context;
    /**
     * View-type values returned by getItemViewType and checked in onCreateViewHolder to choose the
     * header or row layout.
     */
    private int TYPE_HEADER = 0;
    private int TYPE_ITEM = 1;

    /**
     * Stores the caller's list reference as given. The context is always an Activity here, which
     * the row click relies on when it casts it back.
     */
    public HistoryAdapter(Activity context, List<HotContentListBean.ListBean> items) {
        this.context = context;
        this.items=items;
    }

    /**
     * Receives the list index, already shifted past the header. That index is captured in the
     * click listener when the row is bound.
     */
    private void bindRecentItem(RecentSearchHolder holder, final int position) {
        holder.menuView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
            }
        });

        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The item is looked up when the click happens, so it reads whichever list is
                // current at that moment.
                HotContentListBean.ListBean bean = items.get(position);
                BooksDetailActivity.start((Activity) context,bean.getContentId(),bean.getContentName(),bean.getContentPicUrl(),"","4");
            }
        });
    }



    /**
     * A full refresh also rebinds the header, which recomputes whether the hot label is shown for
     * the new list.
     */
    public void setItems(List<HotContentListBean.ListBean> items) {
        this.items = items;
        notifyDataSetChanged();//刷新适配器
    }

    @Override
    public int getItemCount() {
        // The extra slot is the header. With an empty list the count is 1, so the history header
        // still appears.
        return items.size() + 1;

    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_HEADER;
        }
        return TYPE_ITEM;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Dispatches on the holder's class. That matches the type chosen in onCreateViewHolder
        // because only position 0 is TYPE_HEADER.
        if (holder instanceof HistoryHeaderHolder) {
            final HistoryHeaderHolder headerHolder = (HistoryHeaderHolder) holder;
            // History is re-read from the store on every header bind, so the chips reflect any
            // searches saved since the last bind.
            List<SearchHistory> historys = MusicLocalStore.getInstance().findSearchHistory(context);

            // Clears the previous chips first. Without this, each rebind would append a duplicate
            // set.
            headerHolder.flowLayout.removeAllViews();

            for (int i = 0; i < historys.size(); i++) {
                //添加历史数据
                TextView textView = new TextView(context);

                // Declared final so the click listener below can use this entry's text.
                final SearchHistory searchHistory = historys.get(i);
                textView.setText(searchHistory.getHistory());
                textView.setTextColor(context.getResources().getColor(R.color.text_color));
                textView.setTextSize(14);
                textView.setLines(1);
                textView.setMaxLines(1);
                textView.setEllipsize(TextUtils.TruncateAt.END);
                textView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.hot_words_bg));
                textView.setTag(searchHistory.getHistory());

                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // The tracking payload has a single key holding the tapped history text.
                        Map<String,String> map = new HashMap<>();
                        map.put("hotword", searchHistory.getHistory());
                        EventTracker.trackEvent("Music_Content_Search_Hotword", map);

                        // Posts a new SearchHistory that carries only the text, not the stored
                        // object. Any EventBus subscriber for this type receives it.
                        SearchHistory history = new SearchHistory();
                        history.setHistory(searchHistory.getHistory());
                        EventBus.getDefault().post(history);
                    }
                });
                headerHolder.flowLayout.addView(textView);
            }

            // Clearing empties the store and hides the header parts at once. It does this without
            // notifying the adapter, so the rows stay in place.
            headerHolder.clearAllView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MusicLocalStore.getInstance().deleteAllSearchHistory();
                    headerHolder.flowLayout.removeAllViews();
                    headerHolder.clearAllView.setVisibility(View.GONE);
                    headerHolder.historyView.setVisibility(View.GONE);
                }
            });

            // The history label and clear-all control are shown only when at least one history
            // entry exists. They are hidden again when the list is empty.
            if (!historys.isEmpty()) {
                headerHolder.clearAllView.setVisibility(View.VISIBLE);
                headerHolder.historyView.setVisibility(View.VISIBLE);
            } else {
                headerHolder.clearAllView.setVisibility(View.GONE);
                headerHolder.historyView.setVisibility(View.GONE);
            }
            // The hot label is shown only while there are hot rows under it.
            if (!items.isEmpty()){
                headerHolder.hotView.setVisibility(View.VISIBLE);
            } else {
                headerHolder.hotView.setVisibility(View.GONE);
            }
        } else {
            // Converts the adapter position to a list index, for example position 1 becomes index
            // 0.
            bindRecentItem((RecentSearchHolder) holder, position - 1);
            RecentSearchHolder searchHolder = (RecentSearchHolder) holder;

            // The first three ranks get their own colours, for example position 3 is index 2 and
            // uses list_num_3. Every other rank is set back to text_color because holders are
            // recycled.
            if (position - 1 == 0) {
                searchHolder.seqView.setTextColor(context.getResources().getColor(R.color.list_num_1));
            } else if (position - 1 == 1) {
                searchHolder.seqView.setTextColor(context.getResources().getColor(R.color.list_num_2));
            } else if (position - 1 == 2) {
                searchHolder.seqView.setTextColor(context.getResources().getColor(R.color.list_num_3));
            } else {
                searchHolder.seqView.setTextColor(context.getResources().getColor(R.color.text_color));
            }

            // The expression equals the adapter position, so the first row shows "1".
            searchHolder.seqView.setText((position - 1 + 1) + "");
            searchHolder.titleView.setText(items.get(position - 1).getContentName());
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_hot_word_and_history_top, parent, false);
            RecyclerView.ViewHolder holder = new HistoryHeaderHolder(view);
            return holder;
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recent_search_item, parent, false);
        RecyclerView.ViewHolder holder = new RecentSearchHolder(view);
        return holder;

    }

    /**
     * 顶部历史搜索的Holder
     */
    public class HistoryHeaderHolder extends RecyclerView.ViewHolder {

        /**
         * Labels above the history chips and above the hot rows. Their visibility is driven by
         * onBindViewHolder and the clear-all click.
         */
        private TextView historyView;
        private TextView clearAllView;
        private TextView hotView;
        private MyFlowLayout flowLayout;

        public HistoryHeaderHolder(View view) {
            super(view);
            historyView = (TextView) view.findViewById(R.id.lishi_item);
            hotView = (TextView) view.findViewById(R.id.dajia_item);
            clearAllView = (TextView) view.findViewById(R.id.delete_all_search);
            flowLayout = (MyFlowLayout) view.findViewById(R.id.hot_word_flow_layout);
        }

    }


    /**
     * Holds one hot-content row. The container receives the click that opens the detail screen.
     */
    public class RecentSearchHolder extends RecyclerView.ViewHolder {
        public RelativeLayout container;
        public TextView titleView;
        public TextView seqView;
        public ImageView menuView;

        public RecentSearchHolder(View view) {
            super(view);
            container = (RelativeLayout) view.findViewById(R.id.recent_search_layout);
            seqView = (TextView) view.findViewById(R.id.item_detail_seq);
            titleView = (TextView) view.findViewById(R.id.title);
            menuView = (ImageView) view.findViewById(R.id.menu);
        }
    }
}
