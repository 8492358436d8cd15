// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh, not served): the pull states a
// header or footer is told about.
package com.scwang.smartrefresh.layout.constant;

public enum RefreshState {
    None, PullDownToRefresh, ReleaseToRefresh, Refreshing, PullUpToLoad, ReleaseToLoad, Loading
}
