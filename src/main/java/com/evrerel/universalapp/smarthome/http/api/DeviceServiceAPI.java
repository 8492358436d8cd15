package com.evrerel.universalapp.smarthome.http.api;

import com.evrerel.universalapp.smarthome.hjkh.data.DeviceTobeBindResult;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Path;

/**
 * The camera cloud's list of cameras waiting to be bound to the user (as CameraService asks it).
 */
public interface DeviceServiceAPI {

    @GET("/camera/galsania/v3/bind/{user_id}")
    Observable<DeviceTobeBindResult> getTobeBindDevices(@Path("user_id") String userId);
}
