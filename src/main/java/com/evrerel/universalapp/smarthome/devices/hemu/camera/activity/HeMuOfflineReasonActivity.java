package com.evrerel.universalapp.smarthome.devices.hemu.camera.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import app.speaker.AppResources;

import com.evrerel.universalapp.base.view.BaseFragmentActivity;

/**
 * Tells the user why a camera is offline. Opened from the offline tip of the play screen, which
 * hands over the camera's source id (intent_key_src_id).
 */
public class HeMuOfflineReasonActivity extends BaseFragmentActivity implements View.OnClickListener {

    public static void start(Activity activity, String srcId, int requestCode) {
        Intent intent = new Intent(activity, HeMuOfflineReasonActivity.class);
        intent.putExtra("intent_key_src_id", srcId);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.LayoutRes.hardware_activity_hemu_camera_offline_reason);
        // Without a camera there is nothing to explain.
        if (TextUtils.isEmpty(getIntent().getStringExtra("intent_key_src_id"))) {
            finish();
            return;
        }
        findViewById(AppResources.IdRes.iv_back).setOnClickListener(this);
        ((TextView) findViewById(AppResources.IdRes.tv_tip_1)).setText(AppResources.StringRes.hardware_hemu_offline_reason_tip);
        findViewById(AppResources.IdRes.tv_tip_2).setVisibility(View.GONE);
        findViewById(AppResources.IdRes.tv_reconnect).setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == AppResources.IdRes.iv_back) {
            finish();
        }
    }
}
