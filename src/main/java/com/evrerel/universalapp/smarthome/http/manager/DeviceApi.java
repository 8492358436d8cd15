/*
 * Declares device operations as RxJava Observables: sending commands, listing devices and setting
 * their parameters, removing a device, uploading device data, reading type and property metadata,
 * querying history, and managing lock users and temporary passwords. It carries no HTTP
 * annotations, so callers depend on whichever class implements it.
 */
package com.evrerel.universalapp.smarthome.http.manager;

import com.evrerel.universalapp.base.view.BaseView;
import com.evrerel.universalapp.smarthome.SmBaseEntity;
import com.evrerel.universalapp.smarthome.devices.lock.model.LockUser;
import com.evrerel.universalapp.smarthome.devices.lock.temporarypassword.model.LockTemporaryPassword;
import com.evrerel.universalapp.smarthome.http.model.Param;
import com.evrerel.universalapp.smarthome.http.model.SmWrapperDevicePropertiesEntity;
import com.evrerel.universalapp.smarthome.http.model.SmWrapperDeviceTypeEntity;
import com.evrerel.universalapp.smarthome.http.model.base.DeviceHistoryInfo;
import com.evrerel.universalapp.smarthome.model.Parameter;
import com.evrerel.universalapp.smarthome.model.SmartHomeDevice;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.RequestBody;

public interface DeviceApi {


    /* 公用接口 */
    Observable<SmBaseEntity> sendCommand(String deviceId, int cmd);

    /**
     * Same as sendCommand plus a single string value.
     */
    Observable<SmBaseEntity> sendCommandWithValue(String deviceId, int cmd, String value);

    /**
     * Same as sendCommand plus a list of Parameter objects.
     */
    Observable<SmBaseEntity> sendCommandWithParams(String deviceId, int cmd, List<Parameter> params);

    Observable<List<SmartHomeDevice>> getDevices(String version);

    /**
     * Takes Param objects, a different type from the Parameter list that sendCommandWithParams
     * uses.
     */
    Observable<SmBaseEntity> setDeviceParams(String deviceId, List<Param> params);

    Observable<SmBaseEntity> removeDevice(String deviceId);

    Observable<SmBaseEntity> uploadDeviceData(String deviceId, RequestBody requestBody);

    /* 设备属性相关接口 */
    Observable<SmWrapperDeviceTypeEntity> getDeviceType(String version);

    /**
     * Needs both a device id and a version, unlike getDeviceType, which takes only the version.
     */
    Observable<SmWrapperDevicePropertiesEntity> getDeviceProperties(String deviceId, String version);

    /* 设备历史记录查询接口 */
    Observable<List<DeviceHistoryInfo>> getDeviceHistory(
            BaseView view, String deviceId, int page,
            long startTime, long endTime,
            boolean isAll, List<String> families);

    /**
     * Simplest history query: one device, a start and end time, and a page number.
     */
    Observable<List<DeviceHistoryInfo>> queryHistoryPage(String deviceId, long startTime,
                                                         long endTime, int page);

    /**
     * Adds a list of device ids and an isAll flag to the time range.
     */
    Observable<List<DeviceHistoryInfo>> queryHistoryByDevice(String deviceId, long startTime,
                                                             long endTime, List<String> deviceIdList,
                                                             boolean isAll);

    /**
     * As queryHistoryByDevice, with an eventId added.
     */
    Observable<List<DeviceHistoryInfo>> queryHistoryByType(String deviceId, long startTime,
                                                           long endTime, List<String> deviceIdList,
                                                           boolean isAll, String eventId);

    /**
     * Widest history query, adding action, arg, arg2, fraction and behavior to queryHistoryByType.
     */
    Observable<List<DeviceHistoryInfo>> queryHistoryDetailed(String deviceId, long startTime,
                                                             long endTime, List<String> deviceIdList,
                                                             boolean isAll, String eventId, String action,
                                                             String arg, String arg2, int fraction,
                                                             int behavior);

    /**
     * Same as queryHistoryDetailed but without arg2.
     */
    Observable<List<DeviceHistoryInfo>> queryHistoryFiltered(String deviceId, long startTime,
                                                             long endTime, List<String> deviceIdList,
                                                             boolean isAll, String eventId, String action,
                                                             String arg, int fraction, int behavior);

    /* 锁相关接口 */
    Observable<List<LockUser>> getLockUsers(String version);

    /**
     * Lists temporary passwords for a lock; the only input is a version string.
     */
    Observable<List<LockTemporaryPassword>> getTemporaryPasswords(String version);

    /**
     * Takes a method string with the password object and emits a single LockTemporaryPassword
     * rather than a list.
     */
    Observable<LockTemporaryPassword> updateTemporaryPassword(String version, String method, LockTemporaryPassword
            lockTemporaryPassword);


}
