/*
 * Declares a Retrofit endpoint that POSTs a raw request body to the activity message-queue path
 * and emits the wrapped reply as an RxJava Observable.
 */
package com.evrerel.universalapp.activity;

import com.evrerel.universalapp.base.http.CommonHttpResult;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface ActivityMqApi {

    /**
     * 消息队列上报事件
     */
    @POST("/activity/network/activity/sendMQ")
    Observable<CommonHttpResult<Object>> sendMq(@Body RequestBody info);
}
