/*
 * Pull-to-refresh header for SmartRefreshLayout that shows a Lottie animation above a line of tip
 * text. init loads the three tip strings and picks the animation assets and text colour by
 * themeType. onStateChanged then swaps the tip text and starts or resets the animation as the
 * layout moves between refresh states, and onFinish resets the animation. The setters replace the
 * tip strings used at later state changes.
 */
package com.evrerel.universalapp.base.view;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

import app.speaker.AppResources;

import com.airbnb.lottie.LottieAnimationView;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

public class CustomRefreshHeader extends FrameLayout implements RefreshHeader {

    /**
     * Value 0 selects the theme-colour assets and 1 the white assets; any other value keeps the
     * layout's defaults. It must be set before init runs, which is why the two-argument
     * constructor assigns it first.
     */
    private int themeType = 0;
    private LottieAnimationView animationView;
    private TextView tipView;

    private String pullDownText;
    private String releaseText;
    private String refreshingText;

    private View rootView;

    public CustomRefreshHeader(Context context, int themeType) {
        super(context);
        this.themeType = themeType;
        init(context, null);
    }

    /**
     * themeType stays 0, so this constructor always uses the theme-colour assets.
     */
    public CustomRefreshHeader(Context context) {
        super(context);
        init(context, null);
    }

    private void init(Context context, AttributeSet attrs) {
        pullDownText = context.getString(AppResources.StringRes.smart_refresh_custom_header_pull_down);
        releaseText = context.getString(AppResources.StringRes.smart_refresh_custom_header_release2);
        refreshingText = context.getString(AppResources.StringRes.smart_refresh_custom_header_refreshing2);

        // Inflating with this view as the parent attaches the layout and returns the header
        // itself, so rootView refers to this view.
        View inflate = FrameLayout.inflate(getContext(), AppResources.LayoutRes.custom_header_new, this);
        rootView = inflate;
        tipView = inflate.findViewById(AppResources.IdRes.tv_loading_tip);
        animationView = inflate.findViewById(AppResources.IdRes.lav_loading);
        if (themeType == 0) {
            animationView.setImageAssetsFolder("ptrthemecolor/");
            animationView.setAnimation("ptr_theme_color.json");
            tipView.setTextColor(inflate.getContext().getResources().getColor(AppResources.ColorRes.cor7));

        } else if (themeType == 1) {
            animationView.setImageAssetsFolder("ptrwhite/");
            animationView.setAnimation("ptr_white.json");
            tipView.setTextColor(inflate.getContext().getResources().getColor(AppResources.ColorRes.cor6));
        }
    }

    @Override
    @NonNull
    public View getView() {
        return this;
    }

    @Override
    public SpinnerStyle getSpinnerStyle() {
        // Translate makes the header slide along with the content as it is pulled.
        return SpinnerStyle.Translate;
    }

    @Override
    public void setPrimaryColors(int... colors) {
    }

    @Override
    public void onInitialized(RefreshKernel kernel, int height, int extendHeight) {

    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int extendHeight) {

    }

    /**
     * The guard keeps an animation that is already running from restarting when PullDownToRefresh
     * is reported again.
     */
    private void startAnimation() {
        if (!animationView.isAnimating()) {
            animationView.playAnimation();
        }

    }

    @Override
    public void onReleased(RefreshLayout refreshLayout, int height, int extendHeight) {
    }

    @Override
    public void onStartAnimator(RefreshLayout refreshLayout, int height, int extendHeight) {
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {

    }

    @Override
    public int onFinish(RefreshLayout refreshLayout, boolean success) {
        resetAnimation();
        return 0;
    }

    /**
     * Cancels playback and returns to frame 0, so the next pull starts the animation from its
     * beginning.
     */
    private void resetAnimation() {
        if (animationView.isAnimating()) {
            animationView.cancelAnimation();
        }
        animationView.setProgress(0);
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState,
                               RefreshState newState) {
        // States not listed here leave the tip text and the animation unchanged.
        switch (newState) {
            case None:
                resetAnimation();
                tipView.setText(pullDownText);
                break;
            case PullDownToRefresh:
                // Once started here, the animation keeps playing through ReleaseToRefresh and
                // Refreshing until onFinish or the None state resets it.
                startAnimation();
                tipView.setText(pullDownText);
                break;
            case ReleaseToRefresh:
                tipView.setText(releaseText);
                break;
            case Refreshing:
                tipView.setText(refreshingText);
                break;
        }
    }

    public void setPullDownStr(String text) {
        // A null value is ignored and the previous text is kept. New text appears only at the next
        // state change that sets the tip. The other two setters behave the same way.
        if (text == null) {
            return;
        }
        pullDownText = text;
    }

    public void setReleaseStr(String text) {
        if (text == null) {
            return;
        }
        releaseText = text;
    }

    public void setRefreshingStr(String text) {
        if (text == null) {
            return;
        }
        refreshingText = text;
    }

    public void setHeaderBackgroundColor(@ColorInt int color) {
        // rootView is set during init, so after construction this always colours the header's
        // whole background.
        if (rootView != null) {
            rootView.setBackgroundColor(color);
        }
    }
}
