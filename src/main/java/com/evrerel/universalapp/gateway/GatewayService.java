/*
 * Retrofit interface for gateway HTTP calls; each method returns an RxJava Observable that
 * performs the request. @Path values fill the placeholders in the URL templates, and @Query values
 * are appended as query parameters. postDeviceList returns a raw ResponseBody with the given
 * request body, so its caller parses the reply; the other two are wrapped in CommonHttpResult.
 */
package com.evrerel.universalapp.gateway;

import com.evrerel.universalapp.base.http.CommonHttpResult;
import com.evrerel.universalapp.device.gateway.device.model.GatewayBannerItem;
import com.evrerel.universalapp.device.gateway.gateway.model.GateWayModel;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * 智能家居路由连接网关接口
 */
public interface GatewayService {

    /**
     * 查询网关绑定信息
     */
    @GET("/device/gateway/{passId}/list")
    Observable<CommonHttpResult<List<GateWayModel>>> getGatewayList(@Path("passId") String passId);

    /**
     * Fetches the banner items for passId, filtered by the tabId and channelId query parameters.
     */
    @GET("/base/idx/getBannerContentList/{passId}")
    Observable<CommonHttpResult<List<GatewayBannerItem>>> getBannerContentList(@Path("passId") String passId,
                                                                               @Query("tabId") String tabId,
                                                                               @Query("channelId") String channelId);

    /**
     * @param did         网关id
     * @param userId      用户id
     * @param flag        是否强制更新
     * @param requestBody 请求参数
     */
    @POST("/device/device/{userId}/{did}/list")
    Observable<ResponseBody> postDeviceList(@Path("userId") String userId, @Path("did") String did, @Query("flag") String flag, @Body RequestBody requestBody);


}
