/*
 * Retrofit interface fetching the user's device list as a raw ResponseBody, left for the caller to
 * parse; two boolean flags travel as getShared and checkPersistent queries.
 */
package com.evrerel.universalapp.smarthome.network.api;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface UserDeviceService {

    /**
     * 获取设备列表
     */
    @GET("/espapi/cloud/json/user/devices")
    Observable<ResponseBody> getUserDevices(@Query("getShared")boolean getShared
            , @Query("checkPersistent") boolean checkPersistent);

}
