/*
 * Generic base for paged lists. It wraps each data item in a ListItem tagged with a view type,
 * keeps these in items, and hands holder creation and binding to subclasses. Once attached to a
 * RecyclerView that uses a LinearLayoutManager, a scroll listener asks the LoadMoreListener for
 * the next page. It does so when the user scrolls down near the end, more pages remain, no load is
 * running and at least a second has passed since the last request. addItems or finishLoadMore
 * clears the loading flag, and hasMore is derived from a count of 20.
 */
package com.evrerel.universalapp.smarthome.hjkh.video.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.main.base.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public abstract class SimpleLoadMoreAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Resource ids are used as view type values because they give distinct ints.
     */
    public static final int TYPE_ITEM = R.id.hekanhu_type_item;
    private static final int TYPE_LOAD_PROGRESS = R.id.hekanhu_type_load_progress;

    /**
     * Declared as an inner class so it can use the adapter's T.
     */
    public class ListItem {
        public T data;
        public int viewType;
    }

    /**
     * Public and changed in place by every mutator here; direct edits bypass the notify calls.
     */
    public List<ListItem> items = new ArrayList<>();

    private LoadMoreListener loadMoreListener;

    /**
     * For example, with 30 items, last visible index 27 triggers a load because 30 <= 27+3, while
     * index 26 does not.
     */
    private int preloadThreshold = 3;
    private boolean hasMore = false;
    private boolean loading;
    private long lastLoadTime = 0;
    private RecyclerView.OnScrollListener scrollListener;

    public void setItems(List<T> items) {
        resetItems(items, true);
    }

    /**
     * With updateHasMore false, hasMore keeps its previous value.
     */
    public void resetItems(List<T> items, boolean updateHasMore) {
        this.items.clear();
        appendItems(items, updateHasMore);
    }

    /**
     * Walks backwards past non-item rows. It returns null when there is no data row.
     */
    public T getLastDataItem() {
        for (int i = items.size() - 1; i >= 0; i--) {
            if (items.get(i).viewType == TYPE_ITEM) {
                return items.get(i).data;
            }
        }
        return null;
    }

    public T getItem(int position) {
        return items.get(position).data;
    }

    public void appendItems(List<T> items, boolean updateHasMore) {
        for (T item : items) {
            ListItem listItem = new ListItem();
            listItem.viewType = TYPE_ITEM;
            listItem.data = item;
            this.items.add(listItem);
        }
        super.notifyDataSetChanged();
        if (updateHasMore) {
            // This uses the total size: a first page of 20 gives true and a page of 15 gives
            // false.
            this.hasMore = this.items.size() >= 20;
        }
    }

    public abstract RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, LayoutInflater inflater, int viewType);

    public abstract void bindItemViewHolder(RecyclerView.ViewHolder holder, T data, int position);

    public void addItems(List<T> items) {
        // The loading row is removed first so the range computed below lines up with real
        // positions.
        removeLoadingItem();
        for (T item : items) {
            ListItem listItem = new ListItem();
            listItem.viewType = TYPE_ITEM;
            listItem.data = item;
            this.items.add(listItem);
        }
        // The start index is computed after adding: 20 existing plus 5 new gives size 25, so the
        // range starts at 20 with a count of 5.
        super.notifyItemRangeInserted(this.items.size() - items.size(), items.size());
        // This uses the page size, unlike appendItems: a page of 20 means more may follow and 19
        // stops loading.
        this.hasMore = items.size() >= 20;
        this.loading = false;
    }

    public boolean isLoading() {
        return loading;
    }

    public void finishLoadMore() {
        removeLoadingItem();
        this.loading = false;
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItemViewHolder(holder, items.get(position).data, position);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, LayoutInflater.from(parent.getContext()), viewType);
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).viewType;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        // The cast requires a LinearLayoutManager; any other manager throws ClassCastException
        // here.
        final LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        scrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (!hasMore) return;
                int totalItemCount = layoutManager.getItemCount();
                int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                // Only downward scrolls (positive dy) can start a load.
                if (dy > 0) {
                    if (!isLoading() && (totalItemCount <= (lastVisibleItem + preloadThreshold))) {
                        if (isTimeToLoad()) {
                            // Only requests past the one-second gap stamp lastLoadTime. loading is
                            // set even when no listener is registered, so further loads wait for
                            // addItems or finishLoadMore.
                            lastLoadTime = new Date().getTime();
                            if (loadMoreListener != null) {
                                loadMoreListener.onLoadMore();
                            }
                            loading = true;
                        }

                    }
                }
            }
        };
        recyclerView.addOnScrollListener(scrollListener);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        // Removing the listener stops a detached RecyclerView from triggering loads.
        if (scrollListener != null) {
            recyclerView.removeOnScrollListener(scrollListener);
        }
    }

    private boolean isTimeToLoad() {
        long now = new Date().getTime();
        // For example, a last load at 10,000 ms and now 10,600 ms gives 600, which is under 1000,
        // so no load yet.
        return now - lastLoadTime >= 1000;
    }

    public void setLoadMoreListener(LoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    private void removeLoadingItem() {
        // An empty list returns early, and only a trailing progress row is removed.
        if (items.size() == 0) return;
        if (items.get(items.size() - 1).viewType == TYPE_LOAD_PROGRESS) {
            items.remove(items.size() - 1);
            // After removal, size equals the old last index, which is the position removed.
            notifyItemRemoved(items.size());
        }
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
        // The list is empty at this point, so hasMore is always false.
        hasMore = items.size() >= 20;
    }

    public void removeItemData(T item) {
        int position = -1;
        for (int i = 0; i < this.items.size(); i++) {
            // Matches by identity rather than equals, and only the first match is removed.
            if (item == this.items.get(i).data) {
                position = i;
                break;
            }
        }
        if (position != -1) {
            removeItem(position);
        }
    }

    public void removeItem(int position) {
        this.items.remove(position);
        notifyItemRemoved(position);
        // Recomputed from what remains: dropping from 20 items to 19 turns hasMore false.
        hasMore = items.size() >= 20;
    }

    public interface LoadMoreListener {
        void onLoadMore();
    }
}
