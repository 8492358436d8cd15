/*
 * Declares Retrofit calls for device history, current parameter values, parameter updates,
 * connection status and alert history. Each call returns the raw ResponseBody, so the caller
 * parses it and must close each body to release its connection. Extra query parameters go through
 * a QueryMap, whose keys and values Retrofit writes with toString. A null key or value in that map
 * makes the request fail to build.
 */
package com.evrerel.universalapp.smarthome.http.api;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * 设备参数相关接口
 */
public interface DeviceParameterApi {
    //历史数据
    @GET("espapi/cloud/json/devices/{deviceId}/parametersByDate/{startDate}")
    Observable<ResponseBody> queryParametersByDate(@Path("deviceId") String deviceId,
                                                   @Path("startDate")Long startDate,
                                                   @QueryMap Map<String, Object> mParam);

    /**
     * Map entries come before the repeated paramName entries, because Retrofit adds queries in
     * parameter order. For example, a map {endDate=2000} with names [t] gives
     * ?endDate=2000&paramName=t.
     */
    @GET("espapi/cloud/json/devices/{deviceId}/parametersByDate/{startDate}")
    Observable<ResponseBody> queryParametersByDateNamed(@Path("deviceId") String deviceId,
                                                        @Path("startDate")Long startDate, @QueryMap Map<String, Object> mParam,
                                                        @Query("paramName") List<String> paramNameList);


    //当前值
    @GET("espapi/cloud/json/devices/{deviceId}/parameters")
    Observable<ResponseBody> queryParameters(@Path("deviceId") String deviceId,
                                             @Query("paramName") List<String> paramNameList,
                                             @Query("paramIndex") List<String> paramIndexList);


    //设置
    @PUT("espapi/cloud/json/devices/{deviceId}/parameters")
    Observable<ResponseBody> updateParameters(@Path("deviceId") String deviceId, @Body RequestBody requestBody);

    /**
     * Same path as DeviceBindApi.getDevice, but the response is returned unparsed.
     */
    @GET("espapi/cloud/json/devices/{deviceId}")
    Observable<ResponseBody> queryDeviceConnection(@Path("deviceId") String deviceId, @Query("checkConnected") boolean checkConnected);

    //历史报警数据
    @GET("espapi/cloud/json/alerts")
    Observable<ResponseBody> queryAlerts(@Query("deviceId") String deviceId, @Query("startDate")long startDate, @QueryMap Map<String, Object> mParam);
}
