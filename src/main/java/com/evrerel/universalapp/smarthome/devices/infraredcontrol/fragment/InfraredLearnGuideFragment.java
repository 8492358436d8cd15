/*
 * Waiting screen for learning an infrared key. It shows the function icon, a spinning loading
 * image and a 30-second countdown while the listener is asked to start learning through onRetry.
 * If the countdown ends, loading is turned off and a dialog offers retry or exit. Retry restarts
 * the countdown and calls onRetry again, and onStop cancels the timer. setLearnListener must be
 * called before initView, which calls the listener without a null check.
 */
package com.evrerel.universalapp.smarthome.devices.infraredcontrol.fragment;

import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import app.speaker.AppResources;
import com.evrerel.universalapp.base.view.BaseLoadingFragment;
import com.evrerel.universalapp.base.view.DialogUtils;
import com.evrerel.universalapp.smarthome.devices.infraredcontrol.listener.MatchPageView;

public class InfraredLearnGuideFragment extends BaseLoadingFragment {

    /**
     * Built in startRotation and started in loadDataOnce, so startRotation must run first, as
     * initView does.
     */
    private ObjectAnimator rotateAnimator = null;

    public void setLearnListener(MatchPageView learnListener) {
        this.learnListener = learnListener;
    }

    private TextView countDownView;
    private ImageView functionIcon;
    private int actionType;
    private ImageView loadingImage;
    /**
     * Created once and reused, so a retry restarts the same 30-second timer rather than adding a
     * second one.
     */
    private CountDownTimer countDownTimer;
    private MatchPageView learnListener;

    public static InfraredLearnGuideFragment newInstance(String deviceId, int action) {
        InfraredLearnGuideFragment fragment = new InfraredLearnGuideFragment();
        Bundle bundle = new Bundle();
        bundle.putString("device.id", deviceId);
        bundle.putInt("action", action);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View getLoadingTargetView(View anchor) {
        return null;
    }

    @Override
    public void initView(View contentView) {
        if (getArguments() != null) {
            getArguments().getString("device.id");
            actionType = getArguments().getInt("action");
        }

        countDownView = (TextView) contentView.findViewById(AppResources.IdRes.tv_count_down);
        functionIcon = (ImageView) contentView.findViewById(AppResources.IdRes.iv_function_icon);
        loadingImage = (ImageView) contentView.findViewById(AppResources.IdRes.public_loading_bg_iv);
        // 0 means no icon was passed, so the layout's default background is kept.
        if (actionType != 0) {
            functionIcon.setBackgroundResource(actionType);
        }
        // Only builds the animator; loadDataOnce on the next lines starts it together with the
        // countdown.
        startRotation(loadingImage);
        learnListener.onRetry();
        loadDataOnce();
    }

    private void startRotation(View mProgressView) {
        // Turns counter-clockwise from 0 to -360 degrees. Each turn lasts 5 s and slows down
        // toward its end, and 100 repeats give 101 turns, about 505 s.
        rotateAnimator = ObjectAnimator.ofFloat(mProgressView, "rotation", 0, -360);
        rotateAnimator.setDuration(5 * 1000);
        rotateAnimator.setRepeatCount(100);
        rotateAnimator.setInterpolator(new DecelerateInterpolator());
    }

    @Override
    public int getLayoutId() {
        return AppResources.LayoutRes.hardware_fragment_learn_infrared_guide;
    }

    @Override
    public void loadData() {

    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops ticks and the timeout dialog once the page is no longer visible.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    public void onVisible() {

    }

    @Override
    public void onInvisible() {

    }

    /**
     * The first call creates the timer; later calls cancel the running one so start() counts from
     * 30 s again.
     */
    public void loadDataOnce() {

        if (countDownTimer == null) {
            // 30000 ms in total, ticking every 1000 ms.
            countDownTimer = new CountDownTimer(30 * 1000, 1000) {

                @Override
                public void onTick(long millisUntilFinished) {

                    // Ticks that arrive while the page is detached or closing are ignored, so no
                    // view is updated.
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        // Integer division rounds down: 29400 ms left gives 29 and shows "29s".
                        int curSecond = (int) (millisUntilFinished / 1000);
                        countDownView.setText(String.format("%ds", curSecond));
                    }
                }

                @Override
                public void onFinish() {
                    if (getActivity() == null) {
                        // the page has gone (the timer outlived it): nothing to ask
                        return;
                    }
                    if (learnListener != null) {
                        learnListener.setLoading(false);
                    }

                    // Dialog reporting that no remote signal arrived, with retry and exit buttons:
                    // retry restarts the wait through onFirstInvisible, and exit finishes the host
                    // activity.
                    DialogUtils.createThreeButtonDialog(getActivity(), "未接受到遥控信号", "请确保网络正常，Wi-Fi智能遥控指示灯常亮", "重试", "退出学习", AppResources.ColorRes.text_color3, AppResources.ColorRes.text_color3, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onFirstInvisible();
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            getActivity().finish();
                        }
                    }).show();

                }
            };
        } else {
            countDownTimer.cancel();
        }

        countDownTimer.start();
        // The spinner starts with each countdown run, so it also restarts on retry.
        rotateAnimator.start();
    }


    /**
     * Retry path: restart the countdown first, then ask the listener to resume learning.
     */
    public void onFirstInvisible() {
        loadDataOnce();
        learnListener.onRetry();
    }
}
