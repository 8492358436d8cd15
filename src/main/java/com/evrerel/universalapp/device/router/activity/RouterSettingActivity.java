package com.evrerel.universalapp.device.router.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.main.common.feature.gateway.router.manager.RouterManager2;
import app.speaker.AppResources;

import com.evrerel.universalapp.device.router.domain.RouterManager;
import com.evrerel.universalapp.smarthome.model.SmBaseListener;
import com.evrerel.universalapp.smarthome.model.SmartHomeDevice;

/**
 * A router's settings: its name and unbinding. After unbinding it answers RESULT_OK with the
 * router's "deviceId", and the router page closes.
 */
public class RouterSettingActivity extends AppCompatActivity {

    private String deviceId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.LayoutRes.gateway_activity_router_setting);
        deviceId = getIntent().getStringExtra("deviceId");
        SmartHomeDevice device = RouterManager.getInstance().findDeviceById2(deviceId);
        ((TextView) findViewById(AppResources.IdRes.tv_router_name)).setText(device != null ? device.getDesc() : deviceId);
        findViewById(AppResources.IdRes.image_view_common_title_bar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(AppResources.IdRes.tv_router_unbind).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                unbind();
            }
        });
    }

    private void unbind() {
        RouterManager2.getInstance().deleteDevice2(deviceId, new SmBaseListener<String>() {
            @Override
            public void onSuccess(int code, String data) {
                Intent intent = new Intent();
                intent.putExtra("deviceId", deviceId);
                setResult(RESULT_OK, intent);
                finish();
            }

            @Override
            public void onFailure(int code, String data) {
                Toast.makeText(RouterSettingActivity.this, AppResources.StringRes.network_access_fail, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
