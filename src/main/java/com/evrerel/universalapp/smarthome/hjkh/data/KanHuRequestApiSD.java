/*
 * Retrofit service interface for an order-detail query, with three base URL constants and a set of
 * order status strings. getOrderDetails sends the request object as the POST body and returns an
 * RxJava Observable, so the call runs only once something subscribes.
 */
package com.evrerel.universalapp.smarthome.hjkh.data;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface KanHuRequestApiSD {
    String BASE_URL_PRO = "https://agent.example:8043/";
    String BASE_URL_MOCK = "https://www.easy-mock.com/mock/YOUR_PROJECT_ID/camera/";
    String BASE_URL_STG = "https://stg-agent.example:8243/";

    interface OrderStatus {
        String NONE = "none";
        //已购买,但未关联设备
        String NOT_ASSOCIATED = "not_associated";
        //已购买,已关联设备, 但未生效
        String NOT_EFFECTIVE = "not_effective";
        //已购买,正常使用中
        String IN_USE = "in_use";
        //短套餐过期,可续期
        String SHOT_EXPIRED = "shot_expired";
        //长套餐过期,必须重新购买
        String LONG_EXPIRED = "long_expired";
    }

    /**
     * 获取订单详情
     */
    @POST("fcha/auth/fch/queryOrderDetails")
    Observable<ResponseOrderDetailSD> getOrderDetails(@Body RequestOrderDetailSD body);


}
