/*
 * Declares Retrofit calls for the infrared code info and learned codes of one device, addressed by
 * its id in the path.
 */
package com.evrerel.universalapp.smarthome.http.api;

import com.evrerel.universalapp.smarthome.SmBaseEntity;
import com.evrerel.universalapp.smarthome.http.model.SmIrcodeCookieInfoRspEntity;
import com.evrerel.universalapp.smarthome.http.model.SmIrcodeLearnInfoRspEntity;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;

/**
 * getIrCodeInfo reads from irCodeInfo. The three learnCode methods share one path and differ only
 * by HTTP method: POST and PUT send a body, and GET returns the learned code.
 */
public interface InfraredApi {
    @GET("espapi/cloud/json/infrared/irCodeInfo/{deviceId}")
    Observable<SmIrcodeCookieInfoRspEntity> getIrCodeInfo(@Path("deviceId") String deviceId);

    @POST("espapi/cloud/json/infrared/learnCode/{deviceId}")
    Observable<SmBaseEntity> postLearnCode(@Path("deviceId") String deviceId, @Body RequestBody body);

    @GET("espapi/cloud/json/infrared/learnCode/{deviceId}")
    Observable<SmIrcodeLearnInfoRspEntity> getLearnCode(@Path("deviceId") String deviceId);

    @PUT("espapi/cloud/json/infrared/learnCode/{deviceId}")
    Observable<SmBaseEntity> updateLearnCode(@Path("deviceId") String deviceId, @Body RequestBody body);
}
