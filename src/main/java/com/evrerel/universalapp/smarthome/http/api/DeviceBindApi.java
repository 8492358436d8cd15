/*
 * Declares Retrofit calls that bind, delete, update and list devices, including access-point and
 * infrared devices. Four bind methods post to the same /espapi/cloud/json/devices endpoint. They
 * differ only in whether an authToken query and a request body are sent, so callers pick the
 * overload that carries what their device type needs. Each method returns a cold Observable that
 * runs a new request for every subscription.
 */
package com.evrerel.universalapp.smarthome.http.api;

import com.evrerel.universalapp.smarthome.SmBaseEntity;
import com.evrerel.universalapp.smarthome.http.model.SmWrapperBindRspEntity;
import com.evrerel.universalapp.smarthome.http.model.SmWrapperDeviceEntity;
import com.evrerel.universalapp.smarthome.http.model.SmWrapperDeviceRspEntity;
import com.evrerel.universalapp.smarthome.http.model.SmWrapperHyRouterRspEntity;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Paths that begin with a slash resolve from the host root, while the others are appended to the
 * base URL. If the base URL has a path, the bind calls and the remaining calls therefore reach
 * different prefixes.
 */
public interface DeviceBindApi {

    // 绑定设备
    @POST("/espapi/cloud/json/devices")
    Observable<SmWrapperBindRspEntity> bindDevice(@Query("deviceId") String deviceId, @Query("deviceType") String deviceType);

    /**
     * Sends deviceId, deviceType and authToken in the query string, plus a body. Retrofit leaves a
     * null query value out of the URL instead of sending it empty.
     */
    @POST("/espapi/cloud/json/devices")
    Observable<SmWrapperBindRspEntity> bindDeviceWithTokenBody(@Query("deviceId") String deviceId, @Query("deviceType") String deviceType,
                                                               @Query("authToken") String authToken, @Body RequestBody body);

    @POST("/espapi/cloud/json/devices")
    Observable<SmWrapperBindRspEntity> bindDeviceWithBody(@Query("deviceId") String deviceId, @Query("deviceType") String deviceType, @Body RequestBody body);

    /**
     * Declares no body parameter, so all of its data travels in the query string.
     */
    @POST("/espapi/cloud/json/devices")
    Observable<SmWrapperBindRspEntity> bindDeviceWithToken(@Query("deviceId") String deviceId, @Query("deviceType") String deviceType, @Query("authToken") String authToken);

    /**
     * Each of the four flags is a String query, so passing null leaves that flag out of the URL
     * entirely.
     */
    @DELETE("espapi/cloud/json/devices/{deviceId}")
    Observable<SmBaseEntity> deleteDevice(@Path("deviceId") String deviceId, @Query("keepOnAccount") String keepOnAccount, @Query("keepSlave") String keepSlave, @Query("clear") String clear, @Query("keepSlaveOnGateway") String keepSlaveOnGateway);

    // 修改设备属性
    @PUT("espapi/cloud/json/devices/{deviceId}")
    Observable<SmBaseEntity> updateDevice(@Path("deviceId") String deviceId, @Body RequestBody body);

    // 获取指定设备信息
    @GET("espapi/cloud/json/devices/{deviceId}")
    Observable<SmWrapperDeviceEntity> getDevice(@Path("deviceId") String deviceId, @Query("checkConnected") boolean checkConnected);

    // 拉取设备列表
    @GET("espapi/cloud/json/devices")
    Observable<SmWrapperDeviceRspEntity> getDevices(@Query("checkPersistent") boolean checkPersistent, @Query("getShared") boolean getShared);

    /**
     * Takes the same flags as getDevices plus devMode, and queries the ap/devices path.
     */
    @GET("espapi/cloud/json/ap/devices")
    Observable<SmWrapperHyRouterRspEntity> getApDevices(@Query("checkPersistent") boolean checkPersistent, @Query("getShared") boolean getShared, @Query("devMode") boolean devMode);

    // 按条件拉取设备列表
    @GET("espapi/cloud/json/devices")
    Observable<SmWrapperDeviceRspEntity> getDevicesFiltered(@Query("checkPersistent") boolean checkPersistent, @Query("getFenroRoCamera") boolean getFenroRoCamera, @Query("getShared") boolean getShared, @Query("getHyRouter") boolean getHyRouter, @Query("isDescOrder") boolean isDescOrder);

    // 上传红外设备参数并添加到服务器
    @POST("espapi/cloud/json/infrared/devices")
    Observable<SmBaseEntity> addInfraredDevice(@Body RequestBody body);

    // 根据传入的deviceId以及参数和值上传设置
    @PUT("espapi/cloud/json/infrared/devices/{deviceId}/parameters")
    Observable<SmBaseEntity> updateInfraredParameters(@Path("deviceId") String deviceId, @Body RequestBody body);
}
