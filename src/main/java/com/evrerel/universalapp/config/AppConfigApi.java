/*
 * Declares a Retrofit POST endpoint that puts the passId into the path, sends a map as the body,
 * and emits the wrapped config result as an RxJava Observable.
 */
package com.evrerel.universalapp.config;

import com.evrerel.universalapp.base.http.CommonHttpResult;
import com.evrerel.universalapp.config.model.AppConfigResultModel;

import io.reactivex.Observable;

import java.util.HashMap;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface AppConfigApi {
    @POST("/appconfig/appconfig/getAppConfig/{passId}")
    Observable<CommonHttpResult<AppConfigResultModel>> getAppConfig(@Path("passId") String passId, @Body HashMap<String, Object> body);
}
