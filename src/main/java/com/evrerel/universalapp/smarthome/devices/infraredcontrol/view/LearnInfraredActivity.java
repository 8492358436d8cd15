/*
 * Hosts one learning session for a single function of a device: the LearnPresenter built in
 * initViewsAndEvents swaps step fragments into the screen and toggles the loading dialog through
 * showEmptyView and hideEmptyView. When it calls showSectionList the activity closes with
 * RESULT_OK; leaving through the back button closes without setting a result, so the caller gets
 * RESULT_CANCELED.
 */
package com.evrerel.universalapp.smarthome.devices.infraredcontrol.view;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import app.client.core.R;
import infrared.control.presenter.LearnPresenter;

import com.evrerel.universalapp.base.view.ZBaseActivity;
import com.evrerel.universalapp.smarthome.devices.infraredcontrol.listener.MatchPageView;

/**
 * <p>
 *    向遥控板学习
 */
public class LearnInfraredActivity extends ZBaseActivity implements InfraredSectionView {

    /**
     * Shared with InfraredLearnListActivity, which compares against it to know a result came from
     * here; changing it changes both sides.
     */
    public static int requestCode = 60202;
    /**
     * The "device.id" and "function" keys must match what getBundleExtras reads.
     */
    public static void start(Activity activity, String deviceId, String function) {
        Intent intent = new Intent(activity, LearnInfraredActivity.class);
        intent.putExtra("device.id", deviceId);
        intent.putExtra("function", function);
        activity.startActivityForResult(intent,requestCode);
    }

    private ImageView backButton;
    private MatchPageView learnController;
    private String deviceId;
    private String functionName;

    /**
     * Ends learning with RESULT_OK, which makes the list screen call onComplete.
     */
    @Override
    public void showSectionList() {
        setResult(RESULT_OK);
        finish();
    }

    /**
     * A null fragment is ignored; commitAllowingStateLoss lets the swap go through even after the
     * activity state is saved, where a plain commit would throw.
     */
    @Override
    public void showFragment(Fragment fragment) {
        if (fragment != null) {
            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            transaction.replace(R.id.fl_learn_infrared,fragment);
            transaction.commitAllowingStateLoss();
        }
    }

    @Override
    public void showEmptyView() {
        showLoadingDialog();
    }

    @Override
    public void hideEmptyView() {
        dismissLoadingDialog();
    }

    /**
     * Every exit also finishes the presenter; the null check covers a finish before
     * initViewsAndEvents has built it.
     */
    @Override
    public void finish() {
        super.finish();
        if (learnController != null) {
            learnController.finish();
        }
    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.hardware_activity_learn_infrared;
    }

    @Override
    public View getLoadingTargetView() {
        return null;
    }

    @Override
    public void getBundleExtras(Bundle extras) {
        deviceId = extras.getString("device.id");
        functionName = extras.getString("function");
    }

    @Override
    public boolean isApplyKitKatTranslucency(){
        return false;
    }

    @Override
    public boolean isApplyStatusBarTranslucency(){
        return false;
    }

    /**
     * The presenter is built first from the extras, so getBundleExtras must already have set
     * functionName and deviceId.
     */
    @Override
    public void initViewsAndEvents() {
        learnController = new LearnPresenter(functionName,deviceId,this);
        backButton = (ImageView) findViewById(R.id.image_title_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
