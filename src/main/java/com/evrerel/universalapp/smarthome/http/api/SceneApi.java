/*
 * Retrofit declarations for reading the current user and firing a scene event, each returned as an
 * RxJava Observable.
 */
package com.evrerel.universalapp.smarthome.http.api;

import com.evrerel.universalapp.smarthome.SmBaseEntity;
import com.evrerel.universalapp.smarthome.http.model.SmUserModel;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface SceneApi {
    @GET("espapi/cloud/json/user")
    Observable<SmUserModel> getUser();

    /**
     * Both values fill path segments, so neither may be null.
     */
    @POST("espapi/cloud/json/location/{locationId}/event/{sceneType}")
    Observable<SmBaseEntity> triggerScene(@Path("locationId") String locationId, @Path("sceneType") String sceneType);

}
