/*
 * Retrofit interface for user-level calls, all form-encoded POSTs returning RxJava Observables:
 * uploading log text, reading a camera's channel information, updating phone, username and avatar,
 * and confirming a scan login with its code.
 */
package com.evrerel.universalapp.smarthome.network.api;

import com.evrerel.universalapp.smarthome.kanhu.base.Result;
import com.evrerel.universalapp.smarthome.hjkh.data.ShareWindowResult;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Paths begin with a slash, so Retrofit resolves them from the host root, not from any path in the
 * base URL.
 */
public interface UserService {

    /**
     * 用户日志上传
     */
    @FormUrlEncoded
    @POST("/oms/log/upload")
    Observable<Result> uploadLog(@Field("content") String content);

    //获取摄像机通道信息
    @FormUrlEncoded
    @POST("/camera/cameraInfo/getCameraChannelInfo")
    Observable<ShareWindowResult> getCameraChannelInfo(@Field("userId") String userId, @Field("macId") String macId);

    //更新用户信息
    @FormUrlEncoded
    @POST("/camera/user/updateUserInfo")
    Observable<Result> updateUserInfo(@Field("phone") String phone, @Field("username") String username, @Field("avatar") String avatar);


    //用户扫码确认登录
    @FormUrlEncoded
    @POST("/user/login/scanConfirmLogin")
    Observable<Result> confirmScanLogin(@Field("loginCode") String loginCode);

}
