/*
 * Declares Retrofit calls that query device business data, service lists, service expiry status
 * and device counts. Each posts a caller-built body to an absolute /base/device path keyed by
 * passId.
 */
package com.evrerel.universalapp.smarthome.http.api;

import com.evrerel.universalapp.base.http.CommonHttpResult;
import com.evrerel.universalapp.smarthome.http.model.DeviceAnFangYeWuModel;
import com.evrerel.universalapp.smarthome.http.model.HardwareBannerModel;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * Every result is wrapped in CommonHttpResult, so callers unwrap its payload. passId must not be
 * null, because it fills a path segment.
 */
public interface DeviceServiceApi {
    @POST("/base/device/batchQueryDeviceBiz/{passId}")
    Observable<CommonHttpResult<List<DeviceAnFangYeWuModel>>> queryDeviceBusiness(@Path("passId") String passId, @Body RequestBody requestBody);

    @POST("/base/device/queryServiceList/{passId}")
    Observable<CommonHttpResult<List<HardwareBannerModel>>> queryServiceList(@Path("passId") String passId, @Body RequestBody requestBody);

    /**
     * 业务服务到期状态查询
     */
    @POST("/base/device/queryServiceStatus/{passId}")
    Observable<CommonHttpResult<Integer>> queryServiceStatus(@Path("passId") String passId, @Body RequestBody requestBody);

    /**
     * Number of devices bound under the service named by the body's serviceCode.
     */
    @POST("/base/device/queryDeviceCount/{passId}")
    Observable<CommonHttpResult<Integer>> queryDeviceCount(@Path("passId") String passId, @Body RequestBody requestBody);
}
