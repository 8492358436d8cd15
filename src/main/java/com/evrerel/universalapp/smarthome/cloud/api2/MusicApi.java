/*
 * Retrofit endpoints for a user's custom music on the audio service: listing, adding, modifying,
 * previewing and deleting, each returning an Observable. File uploads use caller-built
 * MultipartBody parts, and the remaining calls send form fields or query values.
 */
package com.evrerel.universalapp.smarthome.cloud.api2;

import com.evrerel.universalapp.smarthome.hjkh.data.CustomMusicPreviewResult;
import com.evrerel.universalapp.smarthome.hjkh.data.CustomMusicsResult;
import com.evrerel.universalapp.smarthome.hjkh.data.InnerBaseResult;

import io.reactivex.Observable;

import okhttp3.MultipartBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 音乐相关接口
 */
public interface MusicApi {
    /**
     * Sends the whole change as one form field named param; updateUserMusicFile posts to the same
     * path as multipart instead.
     */
    @FormUrlEncoded
    @POST("/audio/music/modifyUserMusic")
    Observable<InnerBaseResult> modifyUserMusic(@Field("param") String params);

    /**
     * Both IDs go as form fields: gId fills musicId and uId fills userId.
     */
    @FormUrlEncoded
    @POST("/audio/music/deleteUserMusic")
    Observable<InnerBaseResult> deleteUserMusic(
           @Field("musicId") String gId,
           @Field("userId") String uId
    );

    // 新增文件
    @POST("/audio/music/addUserMusic")
     Observable<InnerBaseResult> addUserMusic(@Body MultipartBody multipartBody);

    // 查询列表
    @GET("/audio/music/getUserMusicList")
    Observable<CustomMusicsResult> getUserMusicList(@Query("userId") String uId);


    // 更新文件
    @POST("/audio/music/modifyUserMusic")
    Observable<InnerBaseResult> updateUserMusicFile(@Body MultipartBody multipartBody);


    /**
     * Multipart upload whose response is a CustomMusicPreviewResult, not the InnerBaseResult the
     * other writes return.
     */
    @POST("/audio/music/previewUserMusic")
    Observable<CustomMusicPreviewResult> previewUserMusic(@Body MultipartBody body);
}
