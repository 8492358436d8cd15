/*
 * Declares Retrofit calls that read device history, properties and current parameters, write
 * settings and properties, and send SMS commands. It also manages lock temporary passwords and
 * fingerprint data. Many methods target the same parametersByDate endpoint and differ only in
 * which query parameters they attach, so adding a filter means choosing or adding an overload
 * rather than passing optional arguments. Boxed Long and String query values are left out of the
 * URL when null, while primitive int, long and boolean values are always sent, even as 0 or false.
 * Each call returns an Observable that issues its request on subscription.
 */
package com.evrerel.universalapp.smarthome.http.api;

import com.evrerel.universalapp.smarthome.SmBaseEntity;
import com.evrerel.universalapp.smarthome.devices.lock.temporarypassword.model.SmAddTemporaryPasswordEntity;
import com.evrerel.universalapp.smarthome.devices.lock.temporarypassword.model.SmGetLockUserInfoEntity;
import com.evrerel.universalapp.smarthome.devices.lock.temporarypassword.model.SmTemporaryPasswordListEntity;
import com.evrerel.universalapp.smarthome.http.model.SmWrapperDevicePropertiesEntity;
import com.evrerel.universalapp.smarthome.http.model.SmWrapperDeviceRspEntity;
import com.evrerel.universalapp.smarthome.http.model.SmWrapperDeviceTypeEntity;
import com.evrerel.universalapp.smarthome.http.model.SmWrapperHistoryRspEntity;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Retrofit builds the implementation of this interface as a proxy, and the Observable return types
 * need an RxJava 2 call adapter on the Retrofit instance. A List<String> query repeats the
 * parameter once per element, in parameter order. For example, deviceId d1, startDate 1000, names
 * [t, h], endDate 2000 and ignoreInitValue false give
 * devices/d1/parametersByDate/1000?paramName=t&paramName=h&endDate=2000&ignoreInitValue=false. A
 * null startDate makes Retrofit throw when the request is built, because path values may not be
 * null.
 */
public interface DeviceDataApi {
    //用于echo 网关处理设备数据, 对外提供数据，查看属性等比较多的接口

    //历史数据
    @GET("espapi/cloud/json/devices/{deviceId}/parametersByDate/{startDate}")
    Observable<SmWrapperHistoryRspEntity> queryHistoryByDate(@Path("deviceId") String deviceId, @Path("startDate") Long startDate,
                                                             @Query("paramName") List<String> paramNameList,
                                                             @Query("endDate") long endDate,
                                                             @Query("ignoreInitValue") boolean ignoreInitValue);

    //签到签退历史录播获取二级设备子设备
    @GET("espapi/cloud/json/devices/{deviceId}/parametersByDate/{startDate}")
    Observable<SmWrapperHistoryRspEntity> queryHistoryByDateIndex(@Path("deviceId") String deviceId, @Path("startDate") Long startDate,
                                                                  @Query("paramName") List<String> paramNameList,
                                                                  @Query("endDate") long endDate,
                                                                  @Query("ignoreInitValue") boolean ignoreInitValue,
                                                                  @Query("index") String index);


    //用来分页
    @GET("espapi/cloud/json/devices/{deviceId}/parametersByDate/{startDate}")
    Observable<SmWrapperHistoryRspEntity> queryHistoryByDateSorted(@Path("deviceId") String deviceId, @Path("startDate") Long startDate,
                                                                   @Query("paramName") List<String> paramNameList,
                                                                   @Query("endDate") long endDate,
                                                                   @Query("ignoreInitValue") boolean ignoreInitValue,
                                                                   @Query("sortCollection") String sortCollection,
                                                                   @Query("sortBy") String sortBy,
                                                                   @Query("sortOrder") String sortOrder,
                                                                   @Query("rowCount") int rowCount,
                                                                   @Query("firstRow") int firstRow);

    //用来分页
    @GET("espapi/cloud/json/devices/{deviceId}/parametersByDate/{startDate}")
    Observable<SmWrapperHistoryRspEntity> queryHistoryByDateSortedIndex(@Path("deviceId") String deviceId, @Path("startDate") Long startDate,
                                                                        @Query("paramName") List<String> paramNameList,
                                                                        @Query("endDate") long endDate,
                                                                        @Query("ignoreInitValue") boolean ignoreInitValue,
                                                                        @Query("index") String index,
                                                                        @Query("sortCollection") String sortCollection,
                                                                        @Query("sortBy") String sortBy,
                                                                        @Query("sortOrder") String sortOrder,
                                                                        @Query("rowCount") int rowCount,
                                                                        @Query("firstRow") int firstRow);


    /**
     * Attaches only ignoreInitValue, so no endDate or paramName appears in the URL.
     */
    @GET("espapi/cloud/json/devices/{deviceId}/parametersByDate/{startDate}")
    Observable<SmWrapperHistoryRspEntity> queryHistoryByDateIgnoreInit(@Path("deviceId") String deviceId, @Path("startDate") Long startDate, @Query("ignoreInitValue") boolean ignoreInitValue);

    //带有区间的历史录播获取
    @GET("espapi/cloud/json/devices/{deviceId}/parametersByDate/{startDate}")
    Observable<SmWrapperHistoryRspEntity> queryHistoryByDateInterval(@Path("deviceId") String deviceId, @Path("startDate") Long startDate, @Query("endDate") long endDate, @Query("interval") int interval);

    /**
     * Attaches rowCount as a query parameter, unlike queryHistoryByCount, where rowCount is a path
     * segment.
     */
    @GET("espapi/cloud/json/devices/{deviceId}/parametersByDate/{startDate}")
    Observable<SmWrapperHistoryRspEntity> queryHistoryByDateRowCount(@Path("deviceId") String deviceId, @Path("startDate") Long startDate, @Query("rowCount") int rowCount);

    /**
     * rowCount is part of the path, while startDate and rowNum are boxed and are left out when
     * null. For example, rowCount 10 with both null and names [t] gives
     * parametersByCount/10?paramName=t.
     */
    @GET("espapi/cloud/json/devices/{deviceId}/parametersByCount/{rowCount}")
    Observable<SmWrapperHistoryRspEntity> queryHistoryByCountRowNum(@Path("deviceId") String deviceId, @Path("rowCount") int rowCount, @Query("startDate") Long startDate, @Query("rowNum") Long rowNum, @Query("paramName") List<String> paramNameList);

    /**
     * All date and flag arguments are primitives, so startDate and endDate always appear in the
     * URL, even when 0.
     */
    @GET("espapi/cloud/json/devices/{deviceId}/parametersByCount/{rowCount}")
    Observable<SmWrapperHistoryRspEntity> queryHistoryByCount(@Path("deviceId") String deviceId, @Path("rowCount") int rowCount,
                                                              @Query("startDate") long startDate, @Query("endDate") long endDate,
                                                              @Query("ignoreInitValue") boolean ignoreInitValue,
                                                              @Query("paramName") List<String> paramNameList);

    // 获取设备属性
    @GET("espapi/cloud/json/devices/{deviceId}/properties")
    Observable<SmWrapperDevicePropertiesEntity> getProperties(@Path("deviceId") String deviceId, @Query("name") String propertyName);

    // 删除设备属性
    @DELETE("espapi/cloud/json/devices/{deviceId}/properties")
    Observable<SmBaseEntity> deleteProperty(@Path("deviceId") String deviceId, @Query("name") String propertyName, @Query("index") String index);

    // 发送设置数据
    @PUT("espapi/cloud/json/devices/{deviceId}/parameters")
    Observable<SmBaseEntity> setParameters(@Path("deviceId") String deviceId, @Body RequestBody body);

    //发送短信命令
    @POST("espapi/cmcc/json/province/sms/sendSms")
    Observable<SmBaseEntity> sendSms(@Body RequestBody body);

    /**
     * Here deviceId is a literal path segment, not a placeholder: the id travels in the deviceId
     * query parameter, and the path has no espapi prefix. The result reuses the same device-type
     * wrapper that the category type queries return.
     */
    @GET("partner/app/deviceId/attributes")
    Observable<SmWrapperDeviceTypeEntity> getDeviceAttributes(@Query("deviceId") String deviceId);

    // 上传当前设备运行数据
    @POST("espapi/cloud/json/devices/{deviceId}/parametersUpload")
    Observable<SmBaseEntity> uploadParameters(@Path("deviceId") String deviceId, @Body RequestBody body);

    // 获取临时密码列表
    @GET("espapi/cloud/json/devices/passwd/{deviceId}")
    Observable<SmTemporaryPasswordListEntity> getTemporaryPasswords(@Path("deviceId") String deviceId);

    // 添加临时密码
    @POST("espapi/cloud/json/devices/passwd")
    Observable<SmAddTemporaryPasswordEntity> addTemporaryPassword(@Body RequestBody body);

    // 删除临时密码
    @DELETE("espapi/cloud/json/devices/passwd")
    Observable<SmBaseEntity> deleteTemporaryPassword(@Query("deviceId")String deviceId, @Query("tmpPwdId")int tmpPwdId);


    // 写设备属性
    @POST("espapi/cloud/json/devices/{deviceId}/properties")
    Observable<SmBaseEntity> updateProperties(@Path("deviceId") String deviceId, @Body RequestBody body);


    /**
     * The path carries no device id, so any device identification has to be in the body.
     */
    @POST("espapi/cloud/json/devices/fingerprintInfo")
    Observable<SmBaseEntity> uploadFingerprintInfo(@Body RequestBody body);


    /**
     * Reads back by device id in the path and returns the lock user info model rather than the
     * base entity.
     */
    @GET("espapi/cloud/json/devices/{deviceId}/fingerprintInfo")
    Observable<SmGetLockUserInfoEntity> getFingerprintInfo(@Path("deviceId") String deviceId);
    /**
     * 以下为移动温湿度计使用接口
     */

    /**
     * 获取设备运行参数信息
     */
    @GET("espapi/cloud/json/devices/{deviceId}/parameters")
    Observable<SmWrapperDeviceRspEntity> getDeviceParameters(@Path("deviceId") String deviceId);

    /**
     * Uses POST on the same parameters path that setParameters writes with PUT and
     * getDeviceParameters reads with GET. It declares no body, so only the HTTP method and the
     * device id set this request apart.
     */
    @POST("espapi/cloud/json/devices/{deviceId}/parameters")
    Observable<SmBaseEntity> requestParameterSync(@Path("deviceId") String deviceId);
}
