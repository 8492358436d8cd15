/*
 * Declares the Retrofit endpoints for reminder memos and alarm clocks, with list, add, edit and
 * delete calls for each. Every method posts the caller's map as URL-encoded form fields and
 * returns an RxJava Observable wrapping the server reply in AndMusicHttpResult. Only the two list
 * calls declare a typed payload, List<RemindingInfo> or List<AlarmInfo>. Retrofit builds the
 * implementation, and with its RxJava adapter a request is sent only once the Observable is
 * subscribed.
 */
package com.evrerel.universalapp.api;

import com.evrerel.universalapp.andmusic.http.AndMusicHttpResult;
import com.evrerel.universalapp.andmusic.mirobex.bean.AlarmInfo;
import com.evrerel.universalapp.andmusic.mirobex.bean.RemindingInfo;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Every path here begins with a slash, so Retrofit resolves it against the host of the base URL
 * and drops any path segments the base URL itself carries.
 */
public interface AlarmService {

    /**
     * 提醒事项列表
     */
    @POST("/musesapp/alarmMemo/getAlarmMemoList")
    @FormUrlEncoded
    Observable<AndMusicHttpResult<List<RemindingInfo>>> getAlarmMemoList(@FieldMap Map<String, String> map);

    /**
     * 添加提醒事项
     */
    @POST("/musesapp/alarmMemo/addAlarmMemo")
    @FormUrlEncoded
    Observable<AndMusicHttpResult> addAlarmMemo(@FieldMap Map<String, String> map);

    /**
     * 编辑提醒事项
     */
    @POST("/musesapp/alarmMemo/editAlarmMemo")
    @FormUrlEncoded
    Observable<AndMusicHttpResult> editAlarmMemo(@FieldMap Map<String, String> map);

    /**
     * 删除提醒事项
     */
    @POST("/musesapp/alarmMemo/deleteAlarmMemo")
    @FormUrlEncoded
    Observable<AndMusicHttpResult> deleteAlarmMemo(@FieldMap Map<String, String> map);


    /**
     * 闹铃列表
     */
    @POST("/musesapp/alarmClock/getAlarmClockList")
    @FormUrlEncoded
    Observable<AndMusicHttpResult<List<AlarmInfo>>> getAlarmClockList(@FieldMap Map<String, String> map);

    /**
     * 添加单个闹铃
     */
    @POST("/musesapp/alarmClock/addAlarmClock")
    @FormUrlEncoded
    Observable<AndMusicHttpResult> addAlarmClock(@FieldMap Map<String,String> map);

    /**
     * 编辑单个闹铃
     */
    @POST("/musesapp/alarmClock/editAlarmClock")
    @FormUrlEncoded
    Observable<AndMusicHttpResult> editAlarmClock(@FieldMap Map<String, String> map);

    /**
     * 删除单个闹铃
     */
    @POST("/musesapp/alarmClock/deleteAlarmClock")
    @FormUrlEncoded
    Observable<AndMusicHttpResult> deleteAlarmClock(@FieldMap Map<String, String> map);


}
