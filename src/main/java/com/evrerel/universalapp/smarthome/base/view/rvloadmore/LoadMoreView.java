package com.evrerel.universalapp.smarthome.base.view.rvloadmore;

/**
 * load more view
 */
public interface LoadMoreView {

    /**
     * show loading
     */
    void showLoading();

    /**
     * @param hasMore whether more content can still be loaded
     */
    void setHasMore(boolean hasMore);

    /**
     * loading more
     */
    void showLoadingMore();

    /**
     * show idle
     */
    void showIdle();

}
