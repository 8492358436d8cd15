/*
 * Tracks the last visible item position from one scroll event to the next and fires load callbacks
 * when the end of the list is reached. In mode 2, the default, onLoadMore fires once when the last
 * item first becomes visible, and the loading flag blocks further calls until finishLoading. In
 * mode 1, onLoadMore fires when scrolling stops on the last item, onLoadBottom fires while the
 * last item is visible and onLoadTop fires when the list moves back one item from it. The layout
 * manager is cached on the first event and cast to LinearLayoutManager.
 */
package app.ui.loadmore;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evrerel.universalapp.smarthome.base.view.rvloadmore.LoadMoreView;

/**
 * RecyclerView 滑动监听, 支持回调 onLoadMore/onLoadTop/onLoadBottom.
 *
 */
public abstract class LoadMoreScrollListener extends RecyclerView.OnScrollListener {

    private LoadMoreView loadMoreView;

    private int loadMode = 2;// 1:底部和顶部两端加载; 2:滚动到底部加载更多
    private boolean loadEnabled = true;
    private boolean loading = false;//true:加载中, 需调用 finishLoading 结束

    private RecyclerView.LayoutManager layoutManager;
    private int lastVisiblePosition;

    /**
     * Private, so every listener is built with a LoadMoreView, which the loading methods use
     * without a null check.
     */
    private LoadMoreScrollListener() {
    }

    public LoadMoreScrollListener(LoadMoreView loadMoreView) {
        this.loadMoreView = loadMoreView;
    }

    private void ensureLayoutManager(RecyclerView recy) {
        if (null == layoutManager) {
            layoutManager = recy.getLayoutManager();
        }
    }

    // 模式 2:
    //   1. 滚动到最后一条, 触发 onLoadMore
    // 模式 1:
    //   1. SCROLL_STATE_IDLE 且停在最后一条, 触发 onLoadMore
    //   2. 滚动到最后一条, 触发 onLoadBottom
    //   3. 从最后一条往上滚动一条, 触发 onLoadTop
    public abstract void onLoadTop(RecyclerView recy);

    public abstract void onLoadBottom(RecyclerView recy);

    public abstract void onLoadMore(RecyclerView recy);

    /**
     * The argument means more data is available: false turns off further loading and tells the
     * view there is nothing more.
     */
    public void finishLoading(boolean isLoading) {
        loading = false;
        loadEnabled = isLoading;
        loadMoreView.setHasMore(isLoading);
    }

    public void setLoadEnabled(boolean enable) {
        this.loadEnabled = enable;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // Cached on the first event only, so a layout manager swapped in later is not seen.
        ensureLayoutManager(recyclerView);

        if (!loadEnabled) { //不可加载
            return;
        }
        if (loading) {//正在加载
            return;
        }
        if (loadMode != 1) {//非置顶加载模式
            return;
        }
        if (layoutManager.getChildCount() <= 0) {//数据为空
            return;
        }
        // lastVisiblePosition comes from the most recent onScrolled call.
        if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisiblePosition == layoutManager.getItemCount() - 1) {
            //显示加载中
            loadMoreView.showLoading();
            //加载更多
            onLoadMore(recyclerView);
            //更改状态
            loading = true;
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        ensureLayoutManager(recyclerView);
        // Throws ClassCastException for layout managers that are not LinearLayoutManager or one of
        // its subclasses.
        int posi = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();

        if (!loadEnabled) { //不可加载
            // The position is recorded even when loading is blocked, so a later check compares
            // against the current position rather than an old one.
            lastVisiblePosition = posi;
            return;
        }
        if (loading) {//正在加载
            lastVisiblePosition = posi;
            return;
        }
        if (layoutManager.getChildCount() <= 0) {//数据为空
            lastVisiblePosition = posi;
            return;
        }
        if (loadMode == 2) {
            // Example with 10 items: last visible moves from 8 to 9, so onLoadMore fires once;
            // more scrolling that keeps 9 visible changes nothing.
            if (posi == lastVisiblePosition) {
                //最后可见的position未发生变化，则不加载
            } else if (posi != layoutManager.getItemCount() - 1) {
                //未到底部，则不加载
            } else {
                //显示加载中
                loadMoreView.showLoading();
                //加载更多
                onLoadMore(recyclerView);
                //更改状态
                loading = true;
            }
        } else if (loadMode == 1) {
            //滚动到底部
            if (posi == layoutManager.getItemCount() - 1) {
                // Not guarded by a position change, so this fires on every scroll event while the
                // last item stays visible.
                loadMoreView.showLoadingMore();
                onLoadBottom(recyclerView);
            }

            //置顶加载触发
            if (lastVisiblePosition == layoutManager.getItemCount() - 1 && posi == lastVisiblePosition - 1) {
                // Example with 10 items: last visible was 9 and is now 8, so the list moved up one
                // item from the bottom and onLoadTop fires.
                loadMoreView.showIdle();
                onLoadTop(recyclerView);
            }
        }
        // Stored after the checks, so each event is compared with the position from the previous
        // event.
        lastVisiblePosition = posi;
    }

}
