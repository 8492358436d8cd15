package com.evrerel.universalapp.smarthome.hjkh.video.activity;

import android.content.Context;
import android.content.Intent;

import app.core.common.R;
import app.net.api.ApiClient;

import com.evrerel.universalapp.smarthome.hjkh.data.DeviceClockResult;
import com.evrerel.universalapp.smarthome.hjkh.data.InnerBaseResult;
import com.evrerel.universalapp.smarthome.network.api.CameraService;

import io.reactivex.Observable;

/**
 * The hours and days a camera's alarm notifications are sent: the same screen as the camera's
 * timed switch, on the camera's notification clock.
 */
public class NotificationTimeSwitchActivity extends DeviceTimeSwitchActivity {

    public static void launch(Context context, String deviceId) {
        Intent starter = new Intent(context, NotificationTimeSwitchActivity.class);
        starter.putExtra("extra_device_id", deviceId);
        context.startActivity(starter);
    }

    @Override
    protected Observable<DeviceClockResult> requestClock(String appDeviceId, String deviceId) {
        return ApiClient.getInstance().createService(CameraService.class).getPushAlarm(appDeviceId, deviceId);
    }

    @Override
    protected Observable<InnerBaseResult> sendClock(String appDeviceId, String deviceId, String days,
                                                    long openTime, long closeTime, int isOpen) {
        return ApiClient.getInstance().createService(CameraService.class)
                .setPushAlarm(appDeviceId, deviceId, days, openTime, closeTime, isOpen);
    }

    @Override
    protected int titleRes() {
        return R.string.hekanhu_notification_time_switch;
    }
}
