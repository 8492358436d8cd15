/*
 * Pull-to-refresh header for SmartRefreshLayout built on LottieRefreshHeader, which receives 1 at
 * construction. Drag progress goes to the superclass through onMoving; release, animation start
 * and finish are only logged under one tag and do not call the superclass. onFinish also notifies
 * the optional OnFinishListener, letting the owning screen react when refreshing ends.
 */
package com.evrerel.universalapp.home.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;

import com.evrerel.universalapp.base.view.lottie.LottieRefreshHeader;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class HomeRefreshHeaderView extends LottieRefreshHeader implements RefreshHeader {

    private OnFinishListener listener;

    public HomeRefreshHeaderView(Context context) {
        super(context, 1);
        initView(context, null);
    }

    private void initView(Context context, AttributeSet attrs) {

    }

    @NonNull
    @Override
    public View getView() {
        // Returns itself, so the refresh layout adds this view directly as its header.
        return this;
    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
        super.onMoving(isDragging, percent, offset, height, maxDragHeight);
    }

    @Override
    public void onReleased(RefreshLayout refreshLayout, int height, int maxDragHeight) {
        logEvent("onReleased", "height = " + height);
    }

    @Override
    public void onStartAnimator(RefreshLayout refreshLayout, int height, int maxDragHeight) {
        logEvent("onStartAnimator", "onStartAnimator -->  " + ", height = " + height + " , extendHeight = " + maxDragHeight);
    }

    @Override
    public int onFinish(RefreshLayout layout, boolean success) {
        logEvent("onFinish", "success = " + success);
        if (listener != null) {
            listener.onFinish();
        }
        // SmartRefreshLayout reads this as the delay in milliseconds before closing the header, so
        // 0 closes it at once.
        return 0;
    }

    /**
     * Writes debug lines shaped as "event --> detail".
     */
    private void logEvent(String event, String detail) {
        String TAG = "HomeRefreshHeaderView";
        Log.d(TAG, event + " --> " + detail);
    }

    public interface OnFinishListener {
        void onFinish();
    }

    /**
     * Holds one listener; a new call replaces the previous one and null stops notifications.
     */
    public void setListener(OnFinishListener listener) {
        this.listener = listener;
    }
}
