/*
 * Shows guidance for checking lock warnings, shaped by the safety-alarm flag from the launch
 * intent. When the flag is false, the first tip is hidden and the second tip's title is
 * renumbered. The back button closes the screen, and the camera button opens the hardware shop.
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
import com.evrerel.universalapp.smarthome.model.SmartHomeDevice;

public class LockWarningCheckActivity extends ZBaseActivity implements View.OnClickListener {
    private boolean supportSafetyAlarm;

    @Override // com.evrerel.universalapp.base.view.ZBaseActivity
    public boolean isApplyKitKatTranslucency() {
        return false;
    }

    @Override // com.evrerel.universalapp.base.view.ZBaseActivity
    public boolean isApplyStatusBarTranslucency() {
        return false;
    }

    @Override // com.evrerel.universalapp.base.view.ZBaseActivity
    public View getLoadingTargetView() {
        return null;
    }

    public static void start(Context context, boolean supportSafetyAlarm, SmartHomeDevice device) {
        Intent intent = new Intent(context, LockWarningCheckActivity.class);
        intent.putExtra("is.support.safety.alarm", supportSafetyAlarm);
        intent.putExtra("lock", device);
        context.startActivity(intent);
    }

    @Override // com.evrerel.universalapp.base.view.ZBaseActivity
    public void getBundleExtras(Bundle extras) {
        // A missing extra reads as false, which hides the first tip.
        this.supportSafetyAlarm = extras.getBoolean("is.support.safety.alarm");
        SmartHomeDevice device = (SmartHomeDevice) extras.getSerializable("lock");
    }

    @Override // com.evrerel.universalapp.base.view.ZBaseActivity
    public int getContentViewLayoutID() {
        return AppResources.LayoutRes.hardware_activity_lock_warning_check;
    }

    @Override // com.evrerel.universalapp.base.view.ZBaseActivity
    public void initViewsAndEvents() {
        findViewById(AppResources.IdRes.image_view_common_title_bar_back).setOnClickListener(this);
        // Without safety-alarm support, tip 1 is removed and every '2' character in tip 2's title
        // becomes '1', so the remaining tip reads as the first.
        if (!this.supportSafetyAlarm) {
            findViewById(AppResources.IdRes.area_tip1).setVisibility(8);
            ((TextView) findViewById(AppResources.IdRes.text_tip2_title)).setText(getString(AppResources.StringRes.hardware_lock_warning_tip2_title).replace("2", "1"));
        }
        findViewById(AppResources.IdRes.image_lock_warning_check_help).setOnClickListener(this);
        findViewById(AppResources.IdRes.button_go_to_safety_alarm).setOnClickListener(this);
        findViewById(AppResources.IdRes.button_buy_camera).setOnClickListener(this);
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        int id = v.getId();
        // Back closes the screen, and the camera button goes to the hardware shop.
        if (AppResources.IdRes.image_view_common_title_bar_back == id) {
            finish();
        } else if (AppResources.IdRes.image_lock_warning_check_help == id) {
        } else {
            if (AppResources.IdRes.button_go_to_safety_alarm == id) {
            } else if (AppResources.IdRes.button_buy_camera == id) {
                SmartHomeModuleInterface.getInstance().goToHardwareShop(this);
            }
        }
    }
}
