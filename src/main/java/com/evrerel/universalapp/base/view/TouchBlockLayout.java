package com.evrerel.universalapp.base.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * A container that takes every touch its children leave, so nothing below it reacts (used for
 * the full-screen video of a web page).
 */
public class TouchBlockLayout extends FrameLayout {

    public TouchBlockLayout(Context context) {
        super(context);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return true;
    }
}
