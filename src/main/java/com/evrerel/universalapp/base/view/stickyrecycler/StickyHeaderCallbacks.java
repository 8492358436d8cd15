/*
 * Lets sticky-header drawing ask a RecyclerView whether sticking is enabled and how many headers
 * exist.
 */
package com.evrerel.universalapp.base.view.stickyrecycler;

import androidx.recyclerview.widget.RecyclerView;

public interface StickyHeaderCallbacks {
    /**
     * 是否支撑
     */
    boolean isStickyEnabled(RecyclerView recyclerView);

    /**
     * 获得Header的数量
     */
    int getHeaderCount(RecyclerView recyclerView);
}
