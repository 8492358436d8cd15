package com.evrerel.universalapp.smarthome.devices.hemu.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * A layout that, while intercepting is on, takes its children's touches for itself (so that a tap
 * anywhere on the player reaches the layout's own click listener).
 */
public class InterceptTouchLayout extends FrameLayout {

    private boolean intercept;

    public InterceptTouchLayout(Context context) {
        super(context);
    }

    public InterceptTouchLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIntercept(boolean intercept) {
        this.intercept = intercept;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return intercept || super.onInterceptTouchEvent(ev);
    }
}
