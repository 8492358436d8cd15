/*
 * Shows the Wi-Fi network a device currently uses and starts the flow to change it. start passes
 * the network name and device id. onCreate builds the views first and then reads the extras,
 * because the second step writes into networkNameView and caches the device from DeviceManager. On
 * the change button, a device with no H5 URL goes back into the native add-device flow; otherwise
 * its H5 page opens in WebViewActivity.
 */
package com.evrerel.universalapp.smarthome.hjkh.video.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.speaker.AppResources;
import app.net.api.DeviceManager;
import app.smarthome.util.UrlHelper;

import com.evrerel.universalapp.smarthome.base.BaseActivity;
import com.evrerel.universalapp.smarthome.device.manage.AddDeviceModeManager;
import com.evrerel.universalapp.smarthome.hjkh.data.BindedDeviceModel;
import com.evrerel.universalapp.smarthome.hjkh.video.common.webview.WebViewActivity;

public class ChangeWifiActivity extends BaseActivity implements View.OnClickListener {


    private String deviceId;
    private String wifiName;
    private TextView networkNameView;
    private Button changeButton;
    private BindedDeviceModel device;

    public static void start(Context context, String netWorkName, String deviceId) {
        Intent i = new Intent(context, ChangeWifiActivity.class);
        i.putExtra("extra_wifi_name", netWorkName);
        i.putExtra("extra_device_id", deviceId);
        context.startActivity(i);
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(AppResources.LayoutRes.hekanhu_activity_change_wifi);
        initViews();
        hideSoftInput();

    }

    private void initViews() {
        initTitleBar(getString(AppResources.StringRes.hekanhu_network_info));
        networkNameView = findViewById(AppResources.IdRes.tv_network_name);
        changeButton = findViewById(AppResources.IdRes.btn_change);
    }

    /**
     * Must run after initViews because it sets text on networkNameView; an empty device id
     * finishes the screen.
     */
    private void hideSoftInput() {
        deviceId = getIntent().getStringExtra("extra_device_id");
        wifiName = getIntent().getStringExtra("extra_wifi_name");
        if (TextUtils.isEmpty(deviceId)) {
            finish();
        }
        if(!TextUtils.isEmpty(wifiName)) {
            networkNameView.setText(wifiName);
            // Once a real name is shown, all compound drawables around the text are cleared.
            networkNameView.setCompoundDrawables(null, null, null,null);
        }
        // The device is looked up once here and reused on every click.
        device = DeviceManager.getInstance().getDeviceById(deviceId);
        changeButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == AppResources.IdRes.btn_change) {
            if(TextUtils.isEmpty(device.getH5Url())) {
                // The native flow gets the device's own model values and id and an empty jump URL.
                AddDeviceModeManager.getInstance(ChangeWifiActivity.this).queryAddDeviceInfo(device.getMacModel(), device.getMacModelString(), device.getDeviceId(), "");
            }else {
                Intent intent = new Intent(ChangeWifiActivity.this, WebViewActivity.class);
                intent.putExtra("title", "");
                // Common parameters are appended to the device's H5 URL, and is_add_device marks
                // the page as part of the add-device flow.
                intent.putExtra("url", UrlHelper.appendCommonParams(ChangeWifiActivity.this,device.getH5Url()));
                intent.putExtra("is_add_device", true);
                startActivity(intent);
            }
        }
    }
}
