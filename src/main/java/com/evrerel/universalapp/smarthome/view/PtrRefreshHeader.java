/*
 * Header for a PtrFrameLayout that pairs a status line with a Lottie loading animation. Prepare
 * shows the pull-down text and starts the animation. Position changes switch between pull-down and
 * release text as the refresh threshold is crossed. Refresh begin and refresh complete update the
 * text, and reset rewinds the animation. An optional PullListener receives every position change
 * and a final 0, 0 on reset.
 */
package com.evrerel.universalapp.smarthome.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.speaker.AppResources;

import com.airbnb.lottie.LottieAnimationView;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

/**
 * 下拉刷新的headerView
 */
public class PtrRefreshHeader extends FrameLayout implements PtrUIHandler {

    public TextView headerTitle;
    private LottieAnimationView loadingView;

    // 刷新头部（松开完成），是否显示正常的刷新完成字段
    private boolean showRefreshComplete = false;
    private PullListener pullListener = null;

    public PtrRefreshHeader(Context context) {
        super(context);
        initView(null);
    }

    /**
     * Starts only when not already playing, so repeated calls keep the animation running without
     * restarting it. Any exception from the view is printed and swallowed.
     */
    private void startLoading() {
        try {
            if (!loadingView.isAnimating()) {
                loadingView.playAnimation();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rewinds to progress 0 after cancelling, so the next start plays from the first frame.
     */
    private void stopLoading() {
        try {
            if (loadingView.isAnimating()) {
                loadingView.cancelAnimation();
            }
            loadingView.setProgress(0);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void initView(AttributeSet attrs) {
        View view = LayoutInflater.from(getContext()).inflate(AppResources.LayoutRes.device_refresh_head_view, this);
        headerTitle = view.findViewById(AppResources.IdRes.ptr_classic_header_rotate_view_header_title);
        loadingView = (LottieAnimationView) findViewById(AppResources.IdRes.lav_loading);
    }

    public void showPullDownState(PtrFrameLayout frame) {
        headerTitle.setVisibility(View.VISIBLE);
        headerTitle.setText(getResources().getString(AppResources.StringRes.smart_refresh_custom_header_pull_down));
        startLoading();
    }

    public void showReleaseState(PtrFrameLayout frame) {
        // Skipped when the frame refreshes as soon as the threshold is passed, since that mode has
        // no release step.
        if (!frame.isPullToRefresh()) {
            headerTitle.setVisibility(View.VISIBLE);
            headerTitle.setText(AppResources.StringRes.smart_refresh_custom_header_release2);
            startLoading();
        }
    }

    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean b, byte status, PtrIndicator mPtrIndicator) {
        // The listener gets the raw current and previous positions; the second value is the
        // previous position, not a maximum.
        int currentPosY = mPtrIndicator.getCurrentPosY();
        int lastPosY = mPtrIndicator.getLastPosY();
        if (pullListener != null) {
            pullListener.onPullProgress(currentPosY, lastPosY);
        }
        // The text changes only when the refresh offset is crossed, and only while b is true and
        // status is 2. With an offset of 100, going from 105 to 95 shows the pull-down text and
        // going from 95 to 105 shows the release text. Landing exactly on 100 triggers neither
        // branch.
        if (b && status == 2) {
            int offsetToRefresh = frame.getOffsetToRefresh();
            if (currentPosY < offsetToRefresh && lastPosY >= offsetToRefresh) {
                showPullDownState(frame);
            } else if (currentPosY > offsetToRefresh && lastPosY <= offsetToRefresh) {
                showReleaseState(frame);
            }
        }
    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {
        headerTitle.setVisibility(View.VISIBLE);
        headerTitle.setText(AppResources.StringRes.smart_refresh_custom_header_refreshing2);
    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame) {
        headerTitle.setVisibility(View.VISIBLE);
        // Without the flag, the text from the last state stays while the animation stops.
        if(showRefreshComplete){
            headerTitle.setText(getResources().getString(AppResources.StringRes.head_refresh_complete));
        }
        stopLoading();
    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout frame) {
        headerTitle.setVisibility(View.VISIBLE);
        headerTitle.setText(getResources().getString(AppResources.StringRes.smart_refresh_custom_header_pull_down));
        startLoading();
    }

    @Override
    public void onUIReset(PtrFrameLayout frame) {
        stopLoading();
        if (pullListener != null) {
            // Reports 0, 0 so a listener tracking the pull can return to rest.
            pullListener.onPullProgress(0,0);
        }
    }

    public void setPullListener(PullListener pullText) {
        this.pullListener = pullText;
    }

    public void setShowRefreshCompleteText(boolean showComplete) {
        this.showRefreshComplete = showComplete;
    }

    public interface PullListener {
        void onPullProgress(int currentHeight, int maxPull);
    }
}
