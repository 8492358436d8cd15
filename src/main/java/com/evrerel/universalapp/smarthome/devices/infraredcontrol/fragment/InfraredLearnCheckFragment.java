/*
 * Screen shown after an infrared key is learned: it shows the learned function's icon and sends
 * taps on its three controls to a MatchPageView listener. newInstance packs the arguments, and
 * initView reads them before binding the buttons. The icon calls onSuccess, the next button calls
 * onCancel, and the return button opens a dialog to retry, restart or exit learning.
 * setLearnListener must be called before any click, because every click handler calls the
 * listener.
 */
package com.evrerel.universalapp.smarthome.devices.infraredcontrol.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import app.speaker.AppResources;
import com.evrerel.universalapp.base.view.BaseLoadingFragment;
import com.evrerel.universalapp.smarthome.devices.infraredcontrol.listener.MatchPageView;
import com.evrerel.universalapp.smarthome.view.DialogFactory;

public class InfraredLearnCheckFragment extends BaseLoadingFragment implements View.OnClickListener {

    private Button functionIconButton;
    private Button returnButton;
    private Button nextButton;
    private RelativeLayout buttonLayout;

    /**
     * Drawable resource id passed as "action" and used as the icon background; it stays 0 when the
     * fragment has no arguments.
     */
    private int actionType;
    private MatchPageView learnListener;

    public void setLearnListener(MatchPageView learnListener) {
        this.learnListener = learnListener;
    }

    public static InfraredLearnCheckFragment newInstance(String deviceId, int action) {
        InfraredLearnCheckFragment fragment = new InfraredLearnCheckFragment();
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
            // This must run before bindButtons, which applies actionType to the icon.
            actionType = getArguments().getInt("action");
        }
        bindButtons(contentView);

    }

    private void bindButtons(View contentView) {
        functionIconButton = (Button) contentView.findViewById(AppResources.IdRes.iv_function_icon);
        returnButton = (Button) contentView.findViewById(AppResources.IdRes.btn_add_return);
        nextButton = (Button) contentView.findViewById(AppResources.IdRes.btn_add_next);
        buttonLayout = (RelativeLayout) contentView.findViewById(AppResources.IdRes.btn_layout);
        // An actionType of 0 removes the icon background instead of setting one.
        functionIconButton.setBackgroundResource(actionType);
        nextButton.setOnClickListener(this);
        returnButton.setOnClickListener(this);
        functionIconButton.setOnClickListener(this);
    }

    @Override
    public int getLayoutId() {
        return AppResources.LayoutRes.hardware_fragment_learn_infrared_check;
    }

    @Override
    public void loadData() {

    }

    @Override
    public void onClick(View v) {

        int id = v.getId();
        if (id == AppResources.IdRes.iv_function_icon) {
            learnListener.onSuccess();

        } else if (id == AppResources.IdRes.btn_add_return) {
            // The three listeners match the three button labels in order: retry only runs an empty
            // handler, restart asks the listener to show loading, and exit finishes the host
            // activity.
            DialogFactory.createRetryRestartDialog(getActivity(), getString(AppResources.StringRes.hardware_electrical_device_no_response), getString(AppResources.StringRes.hardware_learn_infrared_error_tips), AppResources.DrawableRes.hardware_gbhw_study3, getString(AppResources.StringRes.hardware_retry_once), getString(AppResources.StringRes.hardware_restart_learning), getString(AppResources.StringRes.hardware_exit_learning), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // do nothing
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    learnListener.showLoading();
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getActivity().finish();
                }
            }).show();
        } else if (id == AppResources.IdRes.btn_add_next) {
            // The next button reports onCancel to the listener, not onSuccess.
            learnListener.onCancel();

        }
    }


    @Override
    public void onVisible() {

    }

    @Override
    public void onInvisible() {

    }

    /**
     * Callers may be off the main thread, so the visibility change is posted to the UI thread;
     * when the fragment has no activity, the call does nothing.
     */
    public void showButtonLayout() {
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    buttonLayout.setVisibility(View.VISIBLE);
                }
            });
        }
    }
}
