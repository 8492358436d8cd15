/*
 * A ScrollView that reports its scroll offset to one ScrollListener on each computeScroll pass. It
 * takes a touch gesture from its children once the finger has moved vertically more than touchSlop
 * pixels since the press.
 */
package com.evrerel.universalapp.smarthome.devices.infraredcontrol.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class MyScrollView extends ScrollView {

    public interface ScrollListener {
        void onScrollChanged(int scrollY);
    }

    public MyScrollView(Context context) {
        super(context);
        touchSlop = 10;
    }

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = 10;
    }

    public MyScrollView(Context context, AttributeSet attrs, int defStyleRes) {
        super(context, attrs, defStyleRes);
    }

    private ScrollListener scrollListener;

    @Override
    public void computeScroll() {
        // computeScroll runs while the view draws, including fling frames, so the listener can get
        // the same offset many times, not only when it changes.
        super.computeScroll();
        if (scrollListener != null) {
            scrollListener.onScrollChanged(this.getScrollY());
        }
    }

    private int touchSlop;
    private int lastTouchY = 0;
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                int rawX = (int) ev.getRawX();
                lastTouchY = (int) ev.getRawY();
            }
            break;

            case MotionEvent.ACTION_MOVE: {
                int rawY = (int) ev.getRawY();
                // 纵向移动超过阈值时拦截触摸事件
                if (Math.abs(rawY - lastTouchY) > touchSlop) {
                    return true;
                }
            }
            break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    public void setOnScrollListener(ScrollListener listener){
        scrollListener = listener;
    }
}
