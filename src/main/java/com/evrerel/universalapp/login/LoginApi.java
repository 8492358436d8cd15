/*
 * Retrofit endpoints for login: both POST a prepared request body and emit the full HTTP Response
 * wrapping a CommonHttpResult, so callers can read status and headers too.
 */
package com.evrerel.universalapp.login;

import com.evrerel.universalapp.base.http.CommonHttpResult;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

/**
 * @类描述： 登录相关api
 */
public interface LoginApi {

    /**
     * Only this call takes caller-supplied request headers.
     */
    @POST("auth/user/sdkLoginPro")
    Observable<Response<CommonHttpResult<Object>>> sdkLogin(@HeaderMap Map<String, Object> headers, @Body RequestBody body);

    @POST("auth/user/AsiaInfo/authentication")
    Observable<Response<CommonHttpResult<Object>>> authenticate(@Body RequestBody body);
}
