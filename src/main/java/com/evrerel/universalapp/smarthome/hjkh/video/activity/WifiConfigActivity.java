package com.evrerel.universalapp.smarthome.hjkh.video.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.Nullable;

import app.speaker.AppResources;

import com.evrerel.universalapp.smarthome.base.BaseActivity;
import com.evrerel.universalapp.smarthome.hjkh.data.MacModel;

/**
 * The Wi-Fi step of sound-wave pairing: the user enters the network's name and password, which
 * SendSoundWaveActivity then plays to the camera. The pairing-failed dialog opens it again.
 */
public class WifiConfigActivity extends BaseActivity {

    public static void start(Activity activity, MacModel macModel) {
        Intent intent = new Intent(activity, WifiConfigActivity.class);
        intent.putExtra("extra_mac_model", macModel);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.LayoutRes.hekanhu_activity_wifi_config);
        final MacModel macModel = (MacModel) getIntent().getSerializableExtra("extra_mac_model");
        final EditText wifiNameEdit = findViewById(AppResources.IdRes.et_wifi_name);
        final EditText wifiPasswordEdit = findViewById(AppResources.IdRes.et_wifi_password);
        findViewById(AppResources.IdRes.btn_connect_wifi).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SendSoundWaveActivity.launch(WifiConfigActivity.this, wifiNameEdit.getText().toString(),
                        wifiPasswordEdit.getText().toString(), macModel, null);
            }
        });
    }
}
