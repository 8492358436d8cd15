package com.zenritor.widget;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * 不可纵向滚动的GridLayoutManager, for grids laid out inside a scrolling page.
 */
public class NoVScrollGridLayoutManager extends GridLayoutManager {

    public NoVScrollGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
