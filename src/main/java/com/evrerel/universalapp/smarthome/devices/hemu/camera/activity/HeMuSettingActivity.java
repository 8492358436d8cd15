package com.evrerel.universalapp.smarthome.devices.hemu.camera.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import app.speaker.AppResources;

import com.evrerel.universalapp.base.view.BaseFragmentActivity;

/**
 * Settings of one camera, opened from the play screen's settings button with the camera's source
 * id (intent_key_src_id) and a request code.
 */
public class HeMuSettingActivity extends BaseFragmentActivity implements View.OnClickListener {

    public static void start(Activity activity, String srcId, int requestCode) {
        Intent intent = new Intent(activity, HeMuSettingActivity.class);
        intent.putExtra("intent_key_src_id", srcId);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.LayoutRes.hardware_activity_hemu_setting);
        if (TextUtils.isEmpty(getIntent().getStringExtra("intent_key_src_id"))) {
            finish();
            return;
        }
        findViewById(AppResources.IdRes.iv_back).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == AppResources.IdRes.iv_back) {
            finish();
        }
    }
}
