package com.evrerel.universalapp.andmusic.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * A list container with pull-down refresh (SwipeRefreshLayout's) and push-up load-more: a drag
 * upwards past the touch slop while the list is at its end asks for more, once until setLoadMore
 * (false) ends it.
 */
public class SuperSwipeRefreshLayout extends SwipeRefreshLayout {

    public interface OnPullRefreshListener {
        void onRefresh();

        void onPullDistance(int distance);

        void onPullEnable(boolean enable);
    }

    public interface OnPushLoadMoreListener {
        void onLoadMore();

        void onPushDistance(int distance);

        void onPushEnable(boolean enable);
    }

    private final int touchSlop;
    private OnPushLoadMoreListener pushListener;
    private View headerView;
    private boolean targetScrollWithLayout = true;
    private boolean loadingMore;
    private float downY;

    public SuperSwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public SuperSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /** The view shown above the list while pulling; the layout's own spinner stands for it here. */
    public void setHeaderView(View headerView) {
        this.headerView = headerView;
    }

    public void setTargetScrollWithLayout(boolean targetScrollWithLayout) {
        this.targetScrollWithLayout = targetScrollWithLayout;
    }

    public void setOnPullRefreshListener(final OnPullRefreshListener listener) {
        setOnRefreshListener(listener == null ? null : listener::onRefresh);
    }

    public void setOnPushLoadMoreListener(OnPushLoadMoreListener listener) {
        this.pushListener = listener;
    }

    public void setLoadMore(boolean loadMore) {
        this.loadingMore = loadMore;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_UP:
                int distance = (int) (downY - ev.getY());
                if (pushListener != null && !loadingMore && distance > touchSlop && atEnd()) {
                    pushListener.onPushDistance(distance);
                    pushListener.onPushEnable(true);
                    loadingMore = true;
                    pushListener.onLoadMore();
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    /** True when the list inside cannot scroll further down. */
    private boolean atEnd() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != headerView && !(child instanceof ImageView)
                    && child.getVisibility() == VISIBLE && !child.canScrollVertically(1)) {
                return true;
            }
        }
        return false;
    }
}
