/*
 * A ViewPager whose paging by touch works only after setBlock(true), and whose horizontal-scroll
 * report can be switched off separately.
 */
package com.evrerel.universalapp.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

import app.log2.TagLogger;

public class BlockViewPager extends ViewPager {

    /**
     * When false, the default, this pager neither intercepts nor handles touches, so drags reach
     * its children and pages do not swipe.
     */
    private boolean blocked;
    /**
     * When cleared, canScrollHorizontally answers false whatever the current page.
     */
    private boolean canScroll = true;
    private static TagLogger log = TagLogger.getLogger(BlockViewPager.class.getSimpleName());

    public BlockViewPager(Context context) {
        super(context);
    }

    public BlockViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean canScrollHorizontally(int direction) {
        return canScroll && super.canScrollHorizontally(direction);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            if (blocked) {
                return super.onInterceptTouchEvent(ev);
            } else {
                return false;
            }
        } catch (IllegalArgumentException e) {
            log.error("BlockViewPager  error1");
        } catch (ArrayIndexOutOfBoundsException e) {
            log.error("BlockViewPager  error2");
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return blocked && super.onTouchEvent(ev);
    }

    public void setBlock(boolean blocked) {
        this.blocked = blocked;
    }

    public void setCanScrollHorizontally(boolean enable) {
        canScroll = enable;
    }

}
