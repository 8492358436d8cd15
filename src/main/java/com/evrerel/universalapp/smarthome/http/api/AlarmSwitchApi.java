package com.evrerel.universalapp.smarthome.http.api;

import com.evrerel.universalapp.smarthome.SmBaseEntity;
import com.evrerel.universalapp.smarthome.http.model.SmWrapperFJSwitchEntity;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.PUT;
import retrofit2.http.Path;

/**
 * 告警开关API
 *
 */
public interface AlarmSwitchApi {
    // 获取告警开关
    @GET("espapi/cmcc/json/province/settings/alarmSwitch")
    Observable<SmWrapperFJSwitchEntity> getAlarmSwitch();

    // 获取设备告警开关
    @GET("espapi/cmcc/json/province/settings/devices/{deviceId}/alarmSwitch")
    Observable<SmWrapperFJSwitchEntity> getDeviceAlarmSwitch(@Path("deviceId") String devicesId);

    // 修改告警开关
    @PUT("espapi/cmcc/json/province/settings/alarmSwitch")
    Observable<SmBaseEntity> updateAlarmSwitch(@Body RequestBody body);

    // 修改设备告警开关
    @PUT("espapi/cmcc/json/province/settings/devices/{deviceId}/alarmSwitch")
    Observable<SmBaseEntity> updateDeviceAlarmSwitch(@Path("deviceId") String devicesId, @Body RequestBody body);
}
