package com.evrerel.universalapp.smarthome.http.api;

import com.evrerel.universalapp.smarthome.hjkh.data.HjqLoginThirdResult;
import com.evrerel.universalapp.smarthome.hjkh.data.RefreshTokenResult;

import io.reactivex.Observable;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 魔百和网关登录
 */
public interface LoginTokenApi {
    /**
     * token过期后，调用接口刷新token
     *
     * @param userId   用户名 139
     * @param oldToken 返回的token
     */
    @FormUrlEncoded
    @POST("/user/login/refreshToken")
    Observable<RefreshTokenResult> refreshToken(@Field(value = "phone") String userId, @Field(value = "oldToken") String oldToken);

    /**
     * 呼叫之和登录，用来获取网关token
     */
    @FormUrlEncoded
    @POST("/user/login/loginByThird")
    Call<HjqLoginThirdResult> loginByThirdCall(@Field(value = "phone") String userId, @Field(value = "thirdToken") String authToken);

    /**
     * 电信网关呼叫之和登录
     */
    @FormUrlEncoded
    @POST("/user/login/loginByThird")
    Observable<HjqLoginThirdResult> loginByThird(@Field(value = "phone") String userId, @Field(value = "thirdToken") String authToken);


}
