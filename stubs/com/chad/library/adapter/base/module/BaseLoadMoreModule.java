// Stand-in for BaseRecyclerViewAdapterHelper 3.x (not served): the load-more footer of a
// LoadMoreModule adapter. While enabled (a listener is set) and the list is not empty, a footer row
// follows the items; it asks the listener for the next page when it comes into view (auto load) or
// when tapped, and shows "loading" until the adapter gets its new list.
package com.chad.library.adapter.base.module;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;

public class BaseLoadMoreModule {
    private final BaseQuickAdapter<?, ?> adapter;
    private OnLoadMoreListener listener;
    private boolean enableLoadMore;
    private boolean autoLoadMore = true;
    private boolean enableLoadMoreEndClick;
    private boolean loading;

    public BaseLoadMoreModule(BaseQuickAdapter<?, ?> adapter) {
        this.adapter = adapter;
    }

    /** Setting a listener turns loading more on. */
    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.listener = listener;
        setEnableLoadMore(true);
    }

    public boolean isEnableLoadMore() {
        return enableLoadMore;
    }

    public void setEnableLoadMore(boolean enable) {
        boolean had = hasLoadMoreView();
        enableLoadMore = enable;
        if (had != hasLoadMoreView()) {
            adapter.notifyDataSetChanged();
        }
    }

    public boolean isAutoLoadMore() {
        return autoLoadMore;
    }

    public void setAutoLoadMore(boolean autoLoadMore) {
        this.autoLoadMore = autoLoadMore;
    }

    /** Whether the footer may be tapped once all is loaded; this stand-in has no "all loaded" state. */
    public boolean isEnableLoadMoreEndClick() {
        return enableLoadMoreEndClick;
    }

    public void setEnableLoadMoreEndClick(boolean enable) {
        enableLoadMoreEndClick = enable;
    }

    public boolean hasLoadMoreView() {
        return listener != null && enableLoadMore && !adapter.getData().isEmpty();
    }

    /** New data replaced the list: the next page may be asked for again. */
    public void reset() {
        loading = false;
    }

    private void startLoad() {
        loading = true;
        RecyclerView rv = adapter.getRecyclerView();
        Runnable call = new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onLoadMore();
                }
            }
        };
        if (rv != null) {
            rv.post(call);
        } else {
            call.run();
        }
    }

    public View createFooter(ViewGroup parent) {
        TextView footer = new TextView(parent.getContext());
        footer.setGravity(Gravity.CENTER);
        int pad = (int) (16 * parent.getResources().getDisplayMetrics().density);
        footer.setPadding(pad, pad, pad, pad);
        footer.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return footer;
    }

    public void bindFooterClick(final RecyclerView.ViewHolder holder) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!loading) {
                    startLoad();
                    bindFooter(holder);
                }
            }
        });
    }

    /** Coming into view starts the next page, unless the user must tap for it. */
    public void bindFooter(RecyclerView.ViewHolder holder) {
        if (!loading && autoLoadMore) {
            startLoad();
        }
        ((TextView) holder.itemView).setText(loading ? "正在加载…" : "点击加载更多");
    }
}
