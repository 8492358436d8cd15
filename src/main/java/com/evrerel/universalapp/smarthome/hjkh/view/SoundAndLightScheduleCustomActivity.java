/*
 * Custom schedule screen for a camera's sound-and-light alarm. It supplies the titles, the extras
 * handling and the save action that the abstract schedule screen calls. start() passes the device
 * id and the initial times and repeat settings as extras. getBundleExtras resolves the camera from
 * that id and closes the screen if the id or the camera is missing. saveSchedule builds a
 * SoundLightAlarmSettingBean, serializes it with Gson and sends it through DeviceManager, closing
 * the screen on success.
 */
package com.evrerel.universalapp.smarthome.hjkh.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import app.core.common.R;
import app.log2.TagLogger;

import com.evrerel.universalapp.smarthome.hjkh.callback.CommonCallback;
import com.evrerel.universalapp.smarthome.hjkh.data.SoundLightAlarmSettingBean;
import com.evrerel.universalapp.smarthome.hjkh.manager.DeviceManager;
import com.google.gson.Gson;
import com.bradevio.clhttpclient.api.model.SettingAttributeModel;
import com.v2.nhe.model.CameraInfo;

public class SoundAndLightScheduleCustomActivity extends CommonScheduleCustomAbstractActivity {

    private String deviceId;
    private CameraInfo camera;

    private TagLogger logger = TagLogger.getLogger(SoundAndLightScheduleCustomActivity.class.getSimpleName());

    /**
     * @param openTime   开启时间
     * @param closeTime  关闭时间
     * @param repeatInfo 自定义重复信息
     * @param repeatType 重复类型
     */
    public static void start(Context context, String deviceId, String openTime, String closeTime, String repeatInfo,
                             String repeatType) {
        Intent intent = new Intent(context, SoundAndLightScheduleCustomActivity.class);
        intent.putExtra("extra_device_id", deviceId);
        intent.putExtra("extra.sd.open.time", openTime);
        intent.putExtra("extra.sd.close.time", closeTime);
        intent.putExtra("extra.sd.repeat.info", repeatInfo);
        intent.putExtra("extra.sd.repeat.type", repeatType);
        // Started without a result, so nothing is reported back to the caller.
        context.startActivity(intent);
    }

    @Override public void saveSchedule(long openTime, long closeTime, int repeat) {
        // The times arrive in milliseconds and are stored in seconds, for example 28_800_000
        // becomes 28_800. The fourth argument is 0 when repeat is 0 and 2 otherwise, and repeat
        // itself is passed unchanged.
        SoundLightAlarmSettingBean bean = SoundLightAlarmSettingBean.getDefaultBean(1, openTime / 1_000L,
                closeTime / 1_000L, repeat == 0 ? 0 : 2, repeat);
        Gson gson = new Gson();
        String json = gson.toJson(bean);
        logger.debug("S&L Alarm ==>" + json);
        // The setting is written under the Antitamper attribute id, using the camera resolved in
        // getBundleExtras.
        DeviceManager.getInstance().SetSettingByType(this, camera.getSrcId(), SettingAttributeModel.AttributeId_Antitamper.getId(), json, new CommonCallback() {
            @Override public void onSuccess(Object o) {
                SoundAndLightScheduleCustomActivity.this.finish();
            }

            // Failures are ignored, and the screen stays open.
            @Override public void fail(String message) {

            }
        });
    }

    @Override public String getCloseTimeTitle() {
        return getString(R.string.hardware_sd_close_time);
    }


    @Override public String getPageTitle() {
        return getString(R.string.hardware_sd_sound_and_light_custom_schedule_setting);
    }

    @Override public void getBundleExtras(Bundle extras) {
        super.getBundleExtras(extras);
        deviceId = extras.getString("extra_device_id");
        if (TextUtils.isEmpty(deviceId)) {
            finish();
        }
        // The id must match a known camera. An unknown id leaves camera null and closes the
        // screen.
        camera = DeviceManager.getInstance().findCameraBySrcId(deviceId);
        if (camera == null) {
            finish();
        }
    }

    @Override public String getOpenTimeTitle() {
        return getString(R.string.hardware_sd_open_time);
    }
}
