/*
 * Retrofit service declaring the camera alarm HTTP endpoints, each returning an RxJava Observable
 * that performs the request when subscribed. Parameters travel three ways: query strings on the
 * GET calls, form fields on the @FormUrlEncoded POSTs, and caller-built RequestBody content on the
 * rest, so the caller owns serialization for status, config and fusion-list requests. Typed
 * responses are mapped into result classes by the configured converter, while the two config
 * readers return a raw ResponseBody for the caller to parse. Several paths serve more than one
 * method: the config path backs both reads and writes, and the calendar path backs two result
 * shapes.
 */
package com.evrerel.universalapp.smarthome.cloud.api2;

import com.evrerel.universalapp.smarthome.hjkh.data.AlarmAndLockResult;
import com.evrerel.universalapp.smarthome.hjkh.data.AlarmListResult;
import com.evrerel.universalapp.smarthome.hjkh.data.CloudEnableDateResult;
import com.evrerel.universalapp.smarthome.hjkh.data.CloudMarkDateResult;
import com.evrerel.universalapp.smarthome.hjkh.data.InnerBaseResult;
import com.evrerel.universalapp.smarthome.hjkh.data.NotifyMethodResponse;

import io.reactivex.Observable;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * 告警相关接口定义
 */
public interface AlarmApi {
    /**
     * Reads the push setting for one alarm type as an unparsed ResponseBody, which the caller must
     * read and close. The device identifier goes in the macId query parameter, the same name the
     * form variant of setAlarmConfig uses when writing.
     */
    @GET("/camera/alarms/getAlarmConfig")
    Observable<ResponseBody> getAlarmConfig(@Query("macId") String deviceId,
                                            @Query("alarmType") String alarmType);

    /**
     * Fetches the calendar as a CloudEnableDateResult using only user, device and category.
     * getCloudMarkDates hits the same path with a time window and a type filter and expects a
     * different result class, so the parameters sent decide which shape the caller gets.
     */
    @GET("/camera/alarms/calendar")
    Observable<CloudEnableDateResult> getAlarmCalendar(@Query("user_id") String userId,
                                                        @Query("dev_sn") String deviceId,
                                                        @Query("category") int category);

    /**
     * startTime and endTime are sent as plain long query values. Retrofit expands the alarm_type
     * array into one repeated alarm_type parameter per element, so an empty array sends none and a
     * null array omits the parameter; for example {"a","b"} yields alarm_type=a&alarm_type=b.
     */
    @GET("/camera/alarms/calendar")
    Observable<CloudMarkDateResult> getCloudMarkDates(@Query("user_id") String userId,
                                                      @Query("dev_sn") String deviceId,
                                                      @Query("start_time") long startTime,
                                                      @Query("end_time") long endTime,
                                                      @Query("category") int category,
                                                      @Query("alarm_type") String[] alarmType);

    // 删除单个告警
    @FormUrlEncoded
    @POST("/camera/alarms/deleteAlarm")
    Observable<InnerBaseResult> deleteAlarm(@Field("userId") String userId,
                                             @Field("devSn") String deviceId,
                                             @Field("alarmId") String alarmId);

    /**
     * 获取告警列表
     */
    @GET("/camera/alarms/list")
    Observable<AlarmListResult> listAlarms(@Query("user_id") String userId,
                                           @Query("devSn") String deviceId,
                                           @Query("lastId") String lastId,
                                           @Query("number") int number,
                                           @Query("alarmType") String category,
                                           @Query("startTime") Long startTime,
                                           @Query("endTime") Long endTime);

    /**
     * 设置告警配置
     */
    @POST("/camera/alarms/config/{dev_sn}")
    Observable<InnerBaseResult> updateAlarmSettings(@Path("dev_sn") String deviceId,
                                                    @Body RequestBody body);

    /**
     * 更新告警状态
     */
    @POST("/camera/alarms/status")
    Observable<InnerBaseResult> updateAlarmStatus(@Body RequestBody body);

    /**
     * 获取通知方式
     */
    @GET("/camera/alarms/notifymethod")
    Observable<NotifyMethodResponse> getNotifyMethod(@Query("user_id") String userId,
                                                      @Query("devSn") String deviceId);

    // 设置告警推送选项
    @FormUrlEncoded
    @POST("/camera/alarms/setAlarmConfig")
    Observable<InnerBaseResult> setAlarmConfig(@Field("macId") String deviceId,
                                                @Field("alarmType") String alarmType,
                                                @Field("push") int isPush);

    // 批量删除告警信息
    @FormUrlEncoded
    @POST("/camera/alarms/deleteAlarmS")
    Observable<InnerBaseResult> deleteAlarms(@Field("userId") String userId,
                                              @Field("devSn") String deviceId,
                                              @Field("alarmIds") String alarmIds);

    // 告警与门锁记录列表
    @POST("/camera/alarms/listFusion")
    Observable<AlarmAndLockResult> listAlarmsFusion(@Body RequestBody body);

    // 保存告警配置：按告警类型分组的 JSON，如 {"MoveDetection":{"sms":true}}
    @POST("/camera/alarms/config/{dev_sn}")
    Observable<InnerBaseResult> setAlarmConfig(@Path("dev_sn") String deviceId, @Body RequestBody body);

    // 获取告警配置
    @GET("/camera/alarms/config/{dev_sn}")
    Observable<ResponseBody> getAlarmConfigByDevice(@Path("dev_sn") String deviceId,
                                                    @Query("alarmType") String alarmType);
}
