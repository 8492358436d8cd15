/*
 * Retrofit interface for device sharing; each call returns an RxJava Observable of the parsed
 * response. It lists the devices the user shares and the devices shared with the user, queries or
 * deletes a share by device id, and cancels one account's share. deleteShare and cancelShare both
 * send DELETE to the same path, and cancelShare adds a shareAccount query. The paths have no
 * leading slash, so Retrofit resolves them under the base URL's path rather than from the host
 * root.
 */
package com.evrerel.universalapp.smarthome.network.api;

import com.evrerel.universalapp.smarthome.SmBaseEntity;
import com.evrerel.universalapp.smarthome.hjkh.data.SmShareDeviceListRspEntity;
import com.evrerel.universalapp.smarthome.hjkh.data.SmSharedDeviceListRspEntity;

import io.reactivex.Observable;

import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface DeviceShareService {

    /**
     * 获取用户分享设备
     */
    @GET("espapi/cloud/json/share")
    Observable<SmShareDeviceListRspEntity> getShareDeviceList();

    /**
     * 删除用户分享设备
     */
    @DELETE("espapi/cloud/json/share/{deviceId}")
    Observable<SmBaseEntity> deleteShare(@Path("deviceId") String deviceId);

    /**
     * 通过设备分享信息
     */
    @GET("espapi/cloud/json/share/{deviceId}")
    Observable<SmBaseEntity> getShareInfo(@Path("deviceId") String deviceId, @Query("shareAccount") String account);

    /**
     * 分享的设备
     */
    @GET("espapi/cloud/json/share/get")
    Observable<SmSharedDeviceListRspEntity> getSharedWithMeList();

    /**
     * 取消分享设备
      */
    @DELETE("espapi/cloud/json/share/{deviceId}")
    Observable<SmBaseEntity> cancelShare(@Path("deviceId") String deviceId, @Query("shareAccount") String account);
}
