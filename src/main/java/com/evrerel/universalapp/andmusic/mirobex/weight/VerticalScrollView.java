package com.evrerel.universalapp.andmusic.mirobex.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * ScrollView that reports its scroll position (ScrollViewListener) and when a scroll starts, goes
 * on and stops (ScrollListener; stopped once the position rests for a moment).
 */
public class VerticalScrollView extends ScrollView {
    private static final long STOP_DELAY_MS = 100;

    private ScrollViewListener scrollViewListener;
    private ScrollListener scrollListener;
    private boolean scrolling;
    private final Runnable stopCheck = new Runnable() {
        @Override
        public void run() {
            scrolling = false;
            if (scrollListener != null) {
                scrollListener.onScrollStopped();
            }
        }
    };

    public interface ScrollViewListener {
        void onScrollChanged(VerticalScrollView scrollView, int x, int y, int oldX, int oldY);
    }

    /** Scroll phases; override the ones needed. */
    public abstract static class ScrollListener {
        public void onScrollStarted() {
        }

        public void onScrolling() {
        }

        public void onScrollStopped() {
        }
    }

    public VerticalScrollView(Context context) {
        super(context);
    }

    public VerticalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollViewListener(ScrollViewListener listener) {
        scrollViewListener = listener;
    }

    public void setScrollListener(ScrollListener listener) {
        scrollListener = listener;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldX, int oldY) {
        super.onScrollChanged(x, y, oldX, oldY);
        if (scrollViewListener != null) {
            scrollViewListener.onScrollChanged(this, x, y, oldX, oldY);
        }
        if (scrollListener != null) {
            if (!scrolling) {
                scrolling = true;
                scrollListener.onScrollStarted();
            }
            scrollListener.onScrolling();
        }
        removeCallbacks(stopCheck);
        postDelayed(stopCheck, STOP_DELAY_MS);
    }
}
