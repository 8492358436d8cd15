/*
 * Retrofit endpoints for reminders on two services, with camera paths under /camera/remind and
 * audio paths under /audio/remind. Most writes come in two forms against the same path: a
 * @FormUrlEncoded call carrying a single param field, and a MultipartBody call for uploads.
 * Deletes take a caller-built RequestBody, and the lists use query parameters.
 */
package com.evrerel.universalapp.smarthome.cloud.api2;

import com.evrerel.universalapp.smarthome.hjkh.data.InnerBaseResult;
import com.evrerel.universalapp.smarthome.hjkh.data.RemindListResult;
import com.evrerel.universalapp.smarthome.hjkh.data.RemindTrialResult;

import io.reactivex.Observable;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 提醒相关接口
 */
public interface RemindApi {
    // 摄像眼提醒修改接口
    @FormUrlEncoded
    @POST("/camera/remind/modifyRemind")
    Observable<InnerBaseResult> modifyCameraRemind(@Field("param") String params);

    /**
     * gId fills sn and uId fills phone; a null argument leaves that parameter out of the URL.
     */
    @GET("/camera/remind/getRemindList")
    Observable<RemindListResult> getCameraRemindList(@Query("sn") String gId, @Query("phone") String uId);

    /**
     * Uses the same mapping as the camera list plus sourceType, and both services' lists parse
     * into the shared RemindListResult.
     */
    @GET("/audio/remind/getRemindList")
    Observable<RemindListResult> getAudioRemindList(@Query("sn") String gId, @Query("phone") String uId, @Query("sourceType") String type);

    /**
     * Multipart modify for audio reminders; modifyAudioRemindParams posts to the same path with a
     * single form param field instead.
     */
    @POST("/audio/remind/modifyRemind")
    Observable<InnerBaseResult> modifyAudioRemind(@Body MultipartBody multipartBody);

    /**
     * Delete takes a raw RequestBody, so the caller chooses its content type and encoding.
     */
    @POST("/camera/remind/deleteRemind")
    Observable<InnerBaseResult> deleteCameraRemind(@Body RequestBody body);

    // 新增提醒- 表单参数
    @FormUrlEncoded
    @POST("/camera/remind/createRemind")
    Observable<InnerBaseResult> createCameraRemind(@Field("param") String params);

    // 新增提醒- 上传文件
    @POST("/camera/remind/createRemind")
    Observable<InnerBaseResult> createCameraRemindUpload(@Body MultipartBody multipartBody);

    /**
     * Audio counterpart of deleteCameraRemind, with the same caller-built body contract.
     */
    @POST("/audio/remind/deleteRemind")
    Observable<InnerBaseResult> deleteAudioRemind(@Body RequestBody body);

    // 修改提醒 - 表单参数
    @FormUrlEncoded
    @POST("/audio/remind/modifyRemind")
    Observable<InnerBaseResult> modifyAudioRemindParams(@Field("param") String params);

    // 摄像眼试用取图
    @POST("/camera/remind/previewUpload")
    Observable<RemindTrialResult> previewCameraRemindUpload(@Body MultipartBody multipartBody);

    // 摄像眼试用取图- 表单参数
    @FormUrlEncoded
    @POST("/camera/remind/previewUpload")
    Observable<RemindTrialResult> previewCameraRemindParams(@Field("param") String params);

    // 新增提醒
    @POST("audio/remind/createRemind")
    Observable<InnerBaseResult> createAudioRemind(@Body MultipartBody multipartBody);

    // 摄像眼提醒修改接口
    @FormUrlEncoded
    @POST("/camera/remind/modifyRemind")
    Observable<InnerBaseResult> modifyCameraRemindParams(@Field("param") String params);

    // 摄像眼提醒修改接口
    @POST("/camera/remind/modifyRemind")
    Observable<InnerBaseResult> modifyCameraRemindUpload(@Body MultipartBody multipartBody);
}
