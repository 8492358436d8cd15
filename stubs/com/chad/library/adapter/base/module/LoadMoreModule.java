// Stand-in for BaseRecyclerViewAdapterHelper 3.x (not served): an adapter that implements it gets a
// load-more footer (getLoadMoreModule()).
package com.chad.library.adapter.base.module;

public interface LoadMoreModule {
}
