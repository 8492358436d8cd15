/*
 * Handles the confirm button of the activation dialog. An offline camera is refused with a toast.
 * Otherwise the battery level is taken from the camera's cached abilities JSON and checked at
 * once, or, with no cache, a PowerStatusTask queries the device. Both paths end in the activity's
 * battery check with the dialog held here, which closes only if the update starts.
 */
package com.evrerel.universalapp.smarthome.hjkh.view;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;

import app.speaker.AppResources;
import app.log2.ToastUtil;

import com.v2.nhe.common.utils.ThreadManager;

import org.json.JSONObject;

public class UpdateClickListener implements View.OnClickListener {

    /**
     * Public so PowerStatusTask and PowerUpdateRunnable can reach the activity and the dialog.
     */
    public final XiaomiDetailActivity activity;

    public final Dialog dialog;

    public UpdateClickListener(XiaomiDetailActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (!XiaomiDetailActivity.getCameraInfo(activity).isOnline()) {
            ToastUtil.showShortToastRes(AppResources.StringRes.hardware_xiaomi_update_with_camerainfo_offline);
            return;
        }

        if (!TextUtils.isEmpty(XiaomiDetailActivity.getCameraInfo(activity).getDeviceAbilities())) {
            try {
                JSONObject jsonObject = new JSONObject(XiaomiDetailActivity.getCameraInfo(activity).getDeviceAbilities());
                // optString gives an empty string when "battery" is absent. So abilities JSON
                // without that key leads to neither a check nor a device query.
                String batteryLevel = jsonObject.optString("battery");
                if (!TextUtils.isEmpty(batteryLevel)) {
                    XiaomiDetailActivity.setBatteryLevel(activity, Integer.parseInt(batteryLevel));
                    XiaomiDetailActivity.setShowOnlineToast(activity, false);
                    XiaomiDetailActivity.runBatteryCheck(activity, dialog, XiaomiDetailActivity.getBatteryLevel(activity),
                            XiaomiDetailActivity.getCameraInfo(activity).isOnline());
                }
            } catch (Exception e) {
                ToastUtil.showShortToastRes(AppResources.StringRes.hardware_xiaomi_update_power_get_fail);
                e.printStackTrace();
            }
        } else {
            // no cached battery level, ask the doorbell in the background
            ThreadManager.getInstance().execute(new PowerStatusTask(this));
        }
    }

}
