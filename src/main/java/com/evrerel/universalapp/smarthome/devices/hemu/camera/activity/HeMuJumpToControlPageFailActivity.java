/*
 * Shown when opening a device's control page failed; it shows the device's description as the
 * title and offers back and reload. initViewsAndEvents reads the serialized device from the intent
 * and finishes when it is missing. Reload requests the camera device list, fires an ACTION_VIEW
 * for the module's open URL with did= and the device id appended, then closes this page.
 */
package com.evrerel.universalapp.smarthome.devices.hemu.camera.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.speaker.AppResources;
import camera.device.CameraDeviceListManager;

import com.evrerel.universalapp.base.view.ZBaseActivity;
import com.evrerel.universalapp.sdk.SmartHomeModuleInterface;
import com.evrerel.universalapp.smarthome.model.SmartHomeDevice;
import com.google.gson.Gson;

public class HeMuJumpToControlPageFailActivity extends ZBaseActivity implements View.OnClickListener {
    private TextView titleView;
    private ImageView backButton;
    private TextView reloadButton;
    private SmartHomeDevice device;

    /**
     * Requires device to be set, so it runs only after isDataValid succeeds. An empty description
     * leaves the layout's default title.
     */
    private void initViews() {
        this.titleView = (TextView) findViewById(AppResources.id.tv_title);
        if (!TextUtils.isEmpty(this.device.getDesc())) {
            this.titleView.setText(this.device.getDesc());
        }
        this.backButton = (ImageView) findViewById(AppResources.id.iv_back);
        this.reloadButton = (TextView) findViewById(AppResources.id.tv_load_again);
        this.backButton.setOnClickListener(this);
        this.reloadButton.setOnClickListener(this);
    }

    /**
     * Besides validating, this stores the intent's serialized device in the device field, which
     * initViews and onClick use.
     */
    private boolean isDataValid() {
        Intent i = getIntent();
        if (i == null) {
            return false;
        }
        this.device = (SmartHomeDevice) i.getSerializableExtra("con.mi.test.abstract.device");
        if (this.device == null) {
            return false;
        }
        return true;
    }


    @Override
    public void getBundleExtras(Bundle extras) {

    }

    @Override
    public int getContentViewLayoutID() {
        return AppResources.layout.hardware_activity_hemu_jump_control_fail;
    }

    @Override
    public View getLoadingTargetView() {
        return null;
    }

    @Override
    public void initViewsAndEvents() {
        if (!isDataValid()) {
            finish();
            return;
        }
        initViews();
    }

    @Override
    public boolean isApplyKitKatTranslucency() {
        return false;
    }

    @Override
    public boolean isApplyStatusBarTranslucency() {
        return false;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == AppResources.id.iv_back) {
            // back only closes the page below
        } else if (v.getId() == AppResources.id.tv_load_again) {
            // fetch device list, and then start url action
            CameraDeviceListManager.getInstance().fetchDeviceList(null);
            Gson gson = new Gson();
            gson.toJson(device);
            // The URL is plain concatenation: a device id of 42 gives KEY_OPEN_URL followed by
            // "did=42".
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(SmartHomeModuleInterface.KEY_OPEN_URL + "did=" + this.device.getId()));
            startActivity(intent);
        } else {
            // Clicks from any other view return without closing; back and reload both fall through
            // to finish.
            return;
        }
        finish();
    }
}
