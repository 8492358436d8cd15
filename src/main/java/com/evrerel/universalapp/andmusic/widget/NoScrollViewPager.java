/*
 * Extends ViewPager so swiping can be switched off, and so a horizontal drag past the first or
 * last page is handed back to the parent view. While swiping is on, each gesture starts by
 * stopping the parent from intercepting. During the move phase the swipeState flag decides once
 * whether the drag leaves the pager at an edge. Lifting or cancelling releases the parent again.
 */
package com.evrerel.universalapp.andmusic.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * 可禁止滑动的ViewPager
 */
public class NoScrollViewPager extends ViewPager {
    /**
     * 0:滑动交给父View处理
     * 1:未处理手势滑动
     */
    private int swipeState = 1;
    /**
     * X position of the last ACTION_DOWN, the reference point for measuring drag direction in
     * ACTION_MOVE.
     */
    private float downX;
    private boolean scrollEnabled = true;

    public NoScrollViewPager(Context context) {
        super(context);
    }

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Passing false turns paging off: interception is refused and onTouchEvent consumes every
     * event without moving pages. Passing true restores the normal ViewPager behaviour.
     */
    public void setNoScroll(boolean scrollEnabled){
        this.scrollEnabled = scrollEnabled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if(!scrollEnabled){
            return false;
        }
        float touchX = event.getX();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                //防止父View的事件拦截
                getParent().requestDisallowInterceptTouchEvent(true);
                swipeState = 1;
                downX = touchX;
                break;
            case MotionEvent.ACTION_MOVE:
                //未处理手势滑动时通过移动距离来判定
                if (swipeState == 1) {
                    // A drag more than 5 px to the right on page 0 means the user is pulling past
                    // the first page, so the parent may take the gesture. For example, down at 100
                    // and now at 106 is a 6 px drag.
                    if (touchX - downX > 5) {
                        if (getCurrentItem() == 0) {
                            //滑动到了第一个页面
                            swipeState = 0;
                            //重新让父View拦截滑动
                            getParent().requestDisallowInterceptTouchEvent(false);
                        }
                    }
                    if (touchX - downX < -5) {
                        // Mirror case for a leftward drag while the pager shows the last adapter
                        // position.
                        if (getCurrentItem() == getAdapter().getCount() - 1) {
                            //滑动到了最后一个页面
                            swipeState = 0;
                            getParent().requestDisallowInterceptTouchEvent(false);
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
            case MotionEvent.ACTION_CANCEL:
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
        }
        // The parent bookkeeping above does not consume the event, so ViewPager still makes its
        // own decision about starting a page drag.
        return super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        //true为禁止滑动行为
        if(!scrollEnabled){
            return true;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(item);
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        super.setCurrentItem(item, smoothScroll);
    }

    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(x,y);
    }
}
