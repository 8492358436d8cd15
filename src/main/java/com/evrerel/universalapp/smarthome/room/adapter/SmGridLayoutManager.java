/*
 * Grid layout manager that behaves like GridLayoutManager, except that a layout pass swallows
 * IndexOutOfBoundsException instead of propagating it.
 */
package com.evrerel.universalapp.smarthome.room.adapter;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class SmGridLayoutManager extends GridLayoutManager {
    public SmGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    public SmGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    public SmGridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // An IndexOutOfBoundsException thrown during layout is printed and dropped rather than
        // crashing the app, and that layout pass ends early.
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }
}
