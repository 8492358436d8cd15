/*
 * Full-screen prompt that SceneSwitchActivity opens when the user taps its offline overlay. The
 * overrides give the base activity its layout and a bottom slide transition, and turn off both
 * translucency options. initViewsAndEvents binds the top area and the retry button to this
 * listener, and each of them simply closes the screen.
 */
package com.evrerel.universalapp.smarthome.devices.sceneswitch;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import app.speaker.AppResources;

import com.evrerel.universalapp.base.view.BaseAppCompatActivity;
import com.evrerel.universalapp.base.view.ZBaseActivity;

public class KeepOnlineActivity extends ZBaseActivity implements View.OnClickListener {

    private LinearLayout topFinishLayout;
    private Button retryButton;

    /**
     * Starts the screen with no extras and no request code, so the caller gets no result back.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, KeepOnlineActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getContentViewLayoutID() {
        return AppResources.LayoutRes.activity_keep_online;
    }

    @Override
    public BaseAppCompatActivity.TransitionMode getOverridePendingTransitionMode() {
        return BaseAppCompatActivity.TransitionMode.BOTTOM;
    }

    @Override
    public void getBundleExtras(Bundle extras) {

    }

    @Override
    public void initViewsAndEvents() {
        topFinishLayout = findViewById(AppResources.IdRes.view_top_finish);
        retryButton = findViewById(AppResources.IdRes.button_retry);
        topFinishLayout.setOnClickListener(this);
        retryButton.setOnClickListener(this);
    }

    @Override
    public View getLoadingTargetView() {
        return null;
    }

    @Override
    public boolean isApplyKitKatTranslucency() {
        return false;
    }

    @Override
    public boolean toggleOverridePendingTransition() {
        return true;
    }

    @Override
    public boolean isApplyStatusBarTranslucency() {
        return false;
    }

    @Override
    public void onClick(View v) {
        // Both branches call finish(), so tapping the top area and tapping retry have the same
        // effect: the user returns to the previous screen.
        if (v.getId() == AppResources.IdRes.view_top_finish) {
            finish();
        } else if (v.getId() == AppResources.IdRes.button_retry) {
            finish();
        }
    }
}
