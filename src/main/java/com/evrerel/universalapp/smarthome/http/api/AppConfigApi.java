/*
 * Declares Retrofit calls that fetch app configuration, the plugin list, recommended content and a
 * session for a mobile number and token. Each call returns an RxJava Observable, which sends its
 * request only when subscribed.
 */
package com.evrerel.universalapp.smarthome.http.api;

import com.alibaba.fastjson.JSONObject;
import com.evrerel.universalapp.base.http.CommonHttpResult;
import com.evrerel.universalapp.smarthome.http.model.MiguCommonResult;
import com.evrerel.universalapp.smarthome.http.model.MiguSessionInfo;
import com.evrerel.universalapp.smarthome.http.model.SmPluginListEntity;

import app.operating.OperatingContentList;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Paths that start with a slash resolve from the host root and drop any path in the Retrofit base
 * URL. The relative path of getAppConfig is appended to the base URL instead.
 */
public interface AppConfigApi {

    /**
     * 根据号码和token，硬件型号 获取NBIOT网关sessionID
     */
    @GET("/smartapp/hjqaccess/andLoginAccess")
    Observable<MiguCommonResult<MiguSessionInfo>> loginByAccess(@Query("mobile") String mobile, @Query("token") String token, @Query("deviceType") String deviceType);


    // 请求App配置信息
    @POST("appconfig/appconfig/getAppConfig/{passId}")
    Observable<CommonHttpResult<List<JSONObject>>> getAppConfig(@Path("passId") String passId, @Body HashMap<String, Object> map);

    /**
     * The passId fills one path segment, and the caller-built body is sent unchanged.
     */
    @POST("/base/app/getAppList/{passId}")
    Observable<CommonHttpResult<SmPluginListEntity>> getAppList(@Path("passId") String passId, @Body RequestBody requestBody);
    @POST("/base/recommend/content/{passId}")
    Observable<CommonHttpResult<OperatingContentList>> getRecommendContent(@Path("passId") String passId, @Body RequestBody requestBody);
}
