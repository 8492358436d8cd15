package com.evrerel.universalapp.device.router.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.speaker.AppResources;

import com.evrerel.universalapp.device.router.model.RouterDeviceInfo;

/** A device connected to the router ("router device info"): its name, time online and current rates. */
public class RouterDeviceDetailActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.LayoutRes.gateway_activity_router_device_detail);
        findViewById(AppResources.IdRes.image_view_common_title_bar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        RouterDeviceInfo info = (RouterDeviceInfo) getIntent().getSerializableExtra("router device info");
        if (info == null) {
            finish();
            return;
        }
        ((TextView) findViewById(AppResources.IdRes.tv_device_name)).setText(info.getHostName());
        long minutes = Math.max(0, System.currentTimeMillis() / 1000L - info.getUpTime()) / 60;
        ((TextView) findViewById(AppResources.IdRes.tv_online_time)).setText(
                getString(AppResources.StringRes.gateway_router_device_online_time, minutes / 60, minutes % 60));
        ((TextView) findViewById(AppResources.IdRes.tv_up_speed)).setText(RouterDetailActivity.formatSpeed(this, info.getTxRateRT()));
        ((TextView) findViewById(AppResources.IdRes.tv_down_speed)).setText(RouterDetailActivity.formatSpeed(this, info.getRxRateRT()));
    }
}
