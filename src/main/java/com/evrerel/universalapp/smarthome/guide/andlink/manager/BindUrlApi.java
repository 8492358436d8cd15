package com.evrerel.universalapp.smarthome.guide.andlink.manager;

import com.evrerel.universalapp.smarthome.guide.andlink.model.GetBindUrlResponse;
import com.evrerel.universalapp.smarthome.guide.andlink.model.SendNetInfoResponse;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * Description: 提供绑定模块调用api的接口
 */

public interface BindUrlApi {

    /**
     * 获取绑定API返回的绑定URL
     *
     * @param url url
     * @return Obv
     */
    @GET
    Observable<GetBindUrlResponse> getBindUrl(@Url String url);

    /**
     * 将设备配网信息发送至绑定模块
     *
     * @param url          url
     * @param requestBody body
     * @return obv
     */
    @POST
    Observable<SendNetInfoResponse> sendNetInfo(@Url String url, @Body RequestBody requestBody);
}
