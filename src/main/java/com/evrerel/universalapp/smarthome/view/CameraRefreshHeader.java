/*
 * Pull-down header for a SmartRefreshLayout that shows one line of status text and spins the head
 * image while a refresh runs. The constructor inflates the layout and loads the three default
 * strings. After that, the layout drives the header through onStateChanged, which swaps the text
 * and starts the spin, and through onFinish, which stops it. The text setters only replace the
 * stored strings. The header reports the Translate spinner style, so it moves along with the
 * content.
 */
package com.evrerel.universalapp.smarthome.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

import app.speaker.AppResources;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

/**
 * 摄像头刷新header样式
 */

public class CameraRefreshHeader extends FrameLayout implements RefreshHeader {

    /**
     * Set from inflate with this view as the root. That call returns this view itself, so a
     * background colour set on headerView covers the whole header.
     */
    private View headerView;
    private ImageView headImage;
    private TextView docText;
    private String pullDownStr;
    private String releaseStr;
    private String refreshingStr;
    private RotateAnimation rotateAnimation;

    public CameraRefreshHeader(Context context) {
        super(context);
        initView(context, null);
    }

    /**
     * Creates the animation once and reuses it afterwards. It is a full 0 to 360 degree turn
     * around the image centre, one second per turn, repeated without end, so the image keeps
     * spinning until stopRotate clears it.
     */
    private void startRotate() {
        if (rotateAnimation == null) {
            rotateAnimation = new RotateAnimation(0, 360,
                    Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
            rotateAnimation.setFillAfter(true);
            rotateAnimation.setDuration(1000);
            rotateAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
            rotateAnimation.setRepeatCount(Animation.INFINITE);
        }
        headImage.startAnimation(rotateAnimation);
    }

    /**
     * Runs from the constructor before any state callback, because onStateChanged and the rotate
     * methods use docText and headImage without null checks.
     */
    private void initView(Context context, AttributeSet attrs) {
        pullDownStr = context.getString(AppResources.StringRes.hekanhu_smart_refresh_custom_header_pull_down);
        releaseStr = context.getString(AppResources.StringRes.hekanhu_smart_refresh_custom_header_release2);
        refreshingStr = context.getString(AppResources.StringRes.hekanhu_smart_refresh_custom_header_refreshing2);
        headerView = inflate(getContext(), AppResources.LayoutRes.hekanhu_header_view_camera_refresh, this);
        headImage = headerView.findViewById(AppResources.IdRes.iv_header_camera_head);
        ImageView bodyImage = headerView.findViewById(AppResources.IdRes.iv_header_camera_body);
        docText = headerView.findViewById(AppResources.IdRes.tv_header_camera_doc);

    }

    /**
     * Clears the animation only if it was ever created, which happens the first time the
     * Refreshing state is entered.
     */
    private void stopRotate() {
        if (rotateAnimation != null) {
            headImage.clearAnimation();
        }
    }

    @NonNull
    @Override
    public View getView() {
        return this;
    }

    @Override
    public SpinnerStyle getSpinnerStyle() {
        return SpinnerStyle.Translate;
    }

    @Override
    public void setPrimaryColors(int... colors) {

    }

    @Override
    public void onInitialized(RefreshKernel kernel, int height, int maxDragHeight) {

    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {

    }

    @Override
    public void onReleased(RefreshLayout refreshLayout, int height, int maxDragHeight) {

    }

    @Override
    public void onStartAnimator(RefreshLayout refreshLayout, int height, int maxDragHeight) {

    }

    @Override
    public int onFinish(RefreshLayout refreshLayout, boolean success) {
        // Stops the spin whether or not the refresh succeeded; the returned 0 adds no wait before
        // the layout closes the header.
        stopRotate();
        return 0;
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        TextView textView;
        // None has no break, so it stops the spin and then falls into the pull-down case and shows
        // the pull-down text. A header returning to rest therefore reads as ready for the next
        // pull. Any state not listed leaves both the text and the animation as they are.
        switch (newState) {
            case None:
                stopRotate();
            case PullDownToRefresh:
                textView = docText;
                textView.setText(pullDownStr);
                break;
            case Refreshing:
                startRotate();
                docText.setText(refreshingStr);
                break;
            case ReleaseToRefresh:
                textView = docText;
                textView.setText(releaseStr);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {

    }

    public void setHeaderBackgroundColor(@ColorInt int headerBackgroundColor) {
        if(headerView != null) {
            headerView.setBackgroundColor(headerBackgroundColor);
        }
    }

    /**
     * A null argument is ignored and keeps the current text. A new value is not shown until the
     * matching state is entered again.
     */
    public void setPullDownStr(String pullDownStr) {
        if (pullDownStr == null) {
            return;
        }
        this.pullDownStr = pullDownStr;
    }

    /**
     * Same null rule as setPullDownStr; this text is shown when the Refreshing state is entered.
     */
    public void setRefreshingStr(String refreshingStr) {
        if (refreshingStr == null) {
            return;
        }
        this.refreshingStr = refreshingStr;
    }

    /**
     * Same null rule; this text is shown when ReleaseToRefresh is entered.
     */
    public void setReleaseStr(String releaseStr) {
        if (releaseStr == null) {
            return;
        }
        this.releaseStr = releaseStr;
    }
}
