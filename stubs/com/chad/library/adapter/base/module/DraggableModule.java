// Stand-in for BaseRecyclerViewAdapterHelper 3.x (not served): an adapter that implements it can
// reorder rows by long-press drag (getDraggableModule()).
package com.chad.library.adapter.base.module;

public interface DraggableModule {
}
