/*
 * A static help screen about lock statuses with two actions. One opens the hardware shop, and the
 * other opens the add-device filter screen preset with fixed category ids and a title. It reads no
 * launch extras.
 */
package com.evrerel.universalapp.smarthome.devices.lock.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.speaker.AppResources;
import com.evrerel.universalapp.base.view.ZBaseActivity;
import com.evrerel.universalapp.sdk.SmartHomeModuleInterface;
import com.evrerel.universalapp.smarthome.guide.adddevice.view.AddDeviceByFilterActivity;

import java.util.HashMap;
import java.util.Map;

public class LockStatusExplainActivity extends ZBaseActivity implements View.OnClickListener {
    @Override // com.evrerel.universalapp.base.view.ZBaseActivity
    public int getContentViewLayoutID() {
        return AppResources.LayoutRes.hardware_activity_lock_status_explain;
    }

    @Override // com.evrerel.universalapp.base.view.ZBaseActivity
    public boolean isApplyKitKatTranslucency() {
        return false;
    }

    @Override // com.evrerel.universalapp.base.view.ZBaseActivity
    public boolean isApplyStatusBarTranslucency() {
        return false;
    }

    /**
     * This screen needs no extras.
     */
    @Override // com.evrerel.universalapp.base.view.ZBaseActivity
    public void getBundleExtras(Bundle extras) {
    }

    @Override // com.evrerel.universalapp.base.view.ZBaseActivity
    public View getLoadingTargetView() {
        return null;
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, LockStatusExplainActivity.class));
    }

    @Override // com.evrerel.universalapp.base.view.ZBaseActivity
    public void initViewsAndEvents() {
        ((TextView) findViewById(AppResources.IdRes.text_view_common_title_bar_title)).setText("");
        findViewById(AppResources.IdRes.image_view_common_title_bar_back).setOnClickListener(this);
        findViewById(AppResources.IdRes.text_introduce).setOnClickListener(this);
        findViewById(AppResources.IdRes.text_already_have_device).setOnClickListener(this);
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        int id = v.getId();
        if (AppResources.IdRes.image_view_common_title_bar_back == id) {
            finish();
        } else if (AppResources.IdRes.text_introduce == id) {
            SmartHomeModuleInterface.getInstance().goToHardwareShop(this);
        } else if (AppResources.IdRes.text_already_have_device == id) {
            // These keys and category values are handed as-is to AddDeviceByFilterActivity, along
            // with the title it shows.
            Map<String, String> params = new HashMap<>();
            params.put("mainCategoryId", "12");
            params.put("subCategoryId", "34");
            params.put("add.device.title", getString(AppResources.StringRes.hardware_title_bar_add_device_main));
            AddDeviceByFilterActivity.startWithParams(this, params);
        }
    }
}
