/*
 * Extends SwipeRefreshLayout to decide whether pull-to-refresh may start by looking at a list
 * nested one level down. After each layout it searches the first ViewGroup child for an
 * AbsListView child and caches the result. The scroll-up callback checks that list, or the child
 * the parent passes in if none was found. Nested scrolls are refused while a refresh is running.
 */
package com.zenritor.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class CheckedSwipeRefreshLayout extends SwipeRefreshLayout {
    /**
     * Refreshed on every layout; null when no list sits directly inside the first ViewGroup child.
     */
    private AbsListView scrollTarget;

    public CheckedSwipeRefreshLayout(Context context) {
        super(context);
    }

    public CheckedSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // 在第一个子 ViewGroup 中查找 AbsListView
    private AbsListView findScrollChild() {
        // Only the first child that is a ViewGroup is searched, and only its direct children, so a
        // list nested deeper is not found.
        ViewGroup layout = null;
        for (int i = 0; i < this.getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof ViewGroup) {
                layout = (ViewGroup) child;
                break;
            }
        }

        if (layout == null) return null;

        // Returns the first AbsListView among that group's children.
        for (int i = 0; i < layout.getChildCount(); i++) {
            View child = layout.getChildAt(i);

            if (child instanceof AbsListView) return (AbsListView) child;
        }

        return null;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Set on attach, so it replaces any callback set on this layout before it was attached.
        this.setOnChildScrollUpCallback(new OnChildScrollUpCallback() {
            @Override
            public boolean canChildScrollUp(SwipeRefreshLayout parent, @Nullable View child) {
                // A direction of -1 asks whether the view can still scroll toward its top; while
                // it can, a downward pull scrolls the list instead of starting a refresh.
                if (scrollTarget != null) return ViewCompat.canScrollVertically(scrollTarget, -1);
                else return ViewCompat.canScrollVertically(child, -1);
            }
        });
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // Searching after super.onLayout picks up children added or replaced since the last pass.
        scrollTarget = findScrollChild();
    }

    @Override
    public boolean onStartNestedScroll(View child, View target, int nestedScrollAxes) {
        // While refreshing, the nested scroll is refused and the parent's handling is skipped.
        return !isRefreshing() && super.onStartNestedScroll(child, target, nestedScrollAxes);
    }
}
