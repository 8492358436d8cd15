package com.evrerel.universalapp.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

import app.log2.TagLogger;

/**
 * ViewPager that logs and swallows exceptions thrown while intercepting touch events.
 *
 */
public class HackyViewPager extends ViewPager {
    private static TagLogger log = TagLogger.getLogger(HackyViewPager.class.getSimpleName());

    public HackyViewPager(Context context) {
        super(context);
    }

    public HackyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Exceptions thrown by ViewPager's interception are logged instead of propagating.
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            log.error("hacky viewpager error1");
        } catch (ArrayIndexOutOfBoundsException e) {
            log.error("hacky viewpager error2");
        }
        // After an exception the event counts as not intercepted, so children keep receiving it.
        return false;
    }
}
