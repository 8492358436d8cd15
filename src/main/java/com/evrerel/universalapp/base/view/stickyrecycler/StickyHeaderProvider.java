package com.evrerel.universalapp.base.view.stickyrecycler;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 实现页面看起来悬停在了顶部的样式
 */
public interface StickyHeaderProvider {

    /**
     * 根据指定位置生成HeaderView
     */
    View getHeaderView(RecyclerView recyclerView, int position);

    /**
     * 清除持有的所有Headers
     */
    void clearHeaders();
}
