/*
 * A CoordinatorLayout behavior for a FloatingActionButton. It accepts a nested scroll whose axes
 * are exactly vertical and otherwise defers to the parent Behavior. The scroll and stop callbacks
 * pass straight through to the parent. The two-argument constructor is the form CoordinatorLayout
 * needs to create a behavior named in a layout.
 */
package com.evrerel.universalapp.andmusic.mirobex;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

public class ScrollAwareFABBehavior extends FloatingActionButton.Behavior {
    static {
        new FastOutSlowInInterpolator();
    }

    public ScrollAwareFABBehavior(Context context, AttributeSet attrs) {
    }


    @Override
    public  boolean  onStartNestedScroll(CoordinatorLayout coordinatorLayout, FloatingActionButton  child, View  directTargetChild, View  target,  int  nestedScrollAxes){
        // The whole axes mask is compared to SCROLL_AXIS_VERTICAL, so a scroll reporting both axes
        // falls through to the parent's answer.
        return  nestedScrollAxes  ==  ViewCompat.SCROLL_AXIS_VERTICAL  ||  super.onStartNestedScroll(coordinatorLayout,  child,  directTargetChild,  target,  nestedScrollAxes);
    }

    @Override
    public void onNestedScroll(CoordinatorLayout coordinatorLayout, FloatingActionButton child, View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);
    }

    @Override
    public void onStopNestedScroll(CoordinatorLayout coordinatorLayout, FloatingActionButton child, View target) {
        super.onStopNestedScroll(coordinatorLayout, child, target);
    }
}
