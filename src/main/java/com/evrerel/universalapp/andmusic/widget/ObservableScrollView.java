/*
 * Passes NestedScrollView scroll position changes to one registered listener, with the new and old
 * offsets, after the superclass has handled the change.
 */
package com.evrerel.universalapp.andmusic.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.widget.NestedScrollView;

public class ObservableScrollView extends NestedScrollView {

    private ScrollViewListener scrollListener;

    @Override
    public void onScrollChanged(int x, int y, int oldX, int oldY) {
        super.onScrollChanged(x, y, oldX, oldY);
        if (scrollListener != null) {
            scrollListener.onScrollChanged2(this, x, y, oldX, oldY);
        }
    }

    /**
     * Only one listener is held; a new call replaces the previous one, and null stops forwarding.
     */
    public void setScrollViewListener(ScrollViewListener listener) {
        scrollListener = listener;
    }

    protected ObservableScrollView() {
        super(null);
    }

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface ScrollViewListener {
        void onScrollChanged2(ObservableScrollView nestedScrollView, int x, int y, int oldX, int oldY);
    }

}
