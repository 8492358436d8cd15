package com.evrerel.universalapp.smarthome.devices.hemu.camera.model;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.POST;

/** The HeMu cameras' cloud-storage order service (as KanHuRequestApiSD is the SD cameras'). */
public interface HeMuRequestApi {

    /** The orders of the account's phone number, with their packages and the cameras they are bound to. */
    @POST("fcha/auth/fch/queryOrderDetails")
    Observable<ResponseOrderDetail> getOrderDetails(@Body RequestOrderDetail body);
}
