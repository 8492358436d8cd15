/*
 * Retrofit declaration that POSTs the given body to the ircodeInfo endpoint with apiKey in an
 * API_KEY header, and emits the parsed IrcodeDownload through an RxJava Observable.
 */
package com.evrerel.universalapp.smarthome.devices.infraredcontrol.api;

import com.evrerel.universalapp.smarthome.devices.infraredcontrol.model.IrcodeDownload;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface IrcodeApi {



    /**
     * 获取红外码信息
     */
    @POST("integration/gubei/ircodeInfo")
    Observable<IrcodeDownload> fetchIrcodeInfo(@Header("API_KEY") String apiKey, @Body RequestBody request);
}
