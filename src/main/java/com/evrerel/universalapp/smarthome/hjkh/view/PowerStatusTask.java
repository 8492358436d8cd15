/*
 * Runs off the UI thread to ask the listener's camera for its power status, then reads the
 * "percent" field of the JSON reply into the activity's battery level. On success it posts a
 * PowerUpdateRunnable to the UI thread, which runs the battery check, and it writes the level back
 * onto the matching camera record so UpdateClickListener can use it on later clicks. An empty
 * reply or a failed parse shows the power-failure toast instead.
 */
package com.evrerel.universalapp.smarthome.hjkh.view;

import android.text.TextUtils;

import app.speaker.AppResources;
import app.log2.ToastUtil;

import com.evrerel.universalapp.smarthome.hjkh.manager.DeviceManager;
import com.v2.nhe.CLXDeviceSession;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class PowerStatusTask implements  Runnable {

    /**
     * Gives access to the activity and the activation dialog. PowerUpdateRunnable reaches both
     * through this field.
     */
    public final UpdateClickListener updateClickListener;

    public PowerStatusTask(UpdateClickListener updateClickListener) {
        this.updateClickListener = updateClickListener;
    }

    @Override
    public void run(){
        // Blocking device query on the worker thread. The camera info is read twice: once to build
        // the session and once for the source id passed to the query.
        String batteryJson = new CLXDeviceSession(XiaomiDetailActivity.getCameraInfo(updateClickListener.activity))
                .getCmdSession().getDoorbellPowerStatus(XiaomiDetailActivity.getCameraInfo(updateClickListener.activity).getSrcId());
        if (!TextUtils.isEmpty(batteryJson)) {
            boolean levelParsed = false;
            try {
                JSONObject jsonObject = new JSONObject(batteryJson);
                String batteryLevel = jsonObject.optString("percent");
                if (!TextUtils.isEmpty(batteryLevel)) {
                    // Integer.parseInt throws on a non-numeric percent such as "80%". That lands
                    // in the catch, shows the failure toast and leaves levelParsed false.
                    XiaomiDetailActivity.setBatteryLevel(updateClickListener.activity, Integer.parseInt(batteryLevel));
                    levelParsed = true;
                    // Only the UI thread may touch dialogs and toasts, so the check is posted
                    // there; the runnable reads the level just stored.
                    updateClickListener.activity.runOnUiThread(new PowerUpdateRunnable(this));
                }
            } catch (Exception e) {
                ToastUtil.showShortToastRes(AppResources.StringRes.hardware_xiaomi_update_power_get_fail);
                e.printStackTrace();
            }
            // Caches the level as abilities JSON: percent "80" is stored as {"battery":80}, so the
            // next click takes the cached path. This runs only when a level was read from the
            // reply.
            if (levelParsed) {
                Map<String, Object> power = new HashMap<>();
                power.put("battery", XiaomiDetailActivity.getBatteryLevel(updateClickListener.activity));
                JSONObject jsonObject = new JSONObject(power);
                DeviceManager.getInstance().findCameraByIdOrSerial(XiaomiDetailActivity.getSourceId(updateClickListener.activity)).setDeviceAbilities(jsonObject.toString());
            }
        } else {
            // A null or empty reply is handled like a failed parse.
            ToastUtil.showShortToastRes(AppResources.StringRes.hardware_xiaomi_update_power_get_fail);
        }
    }
}
