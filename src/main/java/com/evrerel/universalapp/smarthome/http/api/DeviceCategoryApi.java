package com.evrerel.universalapp.smarthome.http.api;

import com.evrerel.universalapp.smarthome.SmBaseEntity;
import com.evrerel.universalapp.smarthome.guide.adddevice.model.SmartHomeDeviceBrands;
import com.evrerel.universalapp.smarthome.http.model.DevicePushAuthEntity;
import com.evrerel.universalapp.smarthome.http.model.SmWrapperBindRspEntity;
import com.evrerel.universalapp.smarthome.http.model.SmWrapperDeviceCategoryEntity;
import com.evrerel.universalapp.smarthome.http.model.SmWrapperDeviceTypeEntity;
import com.evrerel.universalapp.smarthome.http.model.SmWrapperHyRouterTypesRspEntity;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * 品牌，型号，图片等参数列表信息 接口
 */

public interface DeviceCategoryApi {
    // 拉取类别包括品牌 型号 图片列表信息
    @GET("/espapi/cmcc/json/app/categories")
    Observable<SmWrapperDeviceCategoryEntity> getDeviceCategories();

    // 根据lastupdatetime查找类别包括品牌列表信息
    @GET("espapi/cloud/json/ap/deviceTypes")
    Observable<SmWrapperHyRouterTypesRspEntity> getDeviceTypes(@Query("lastUpdateTime") long lastUpdateTime);

    // 请求子设备配网配置参数
    @GET("espapi/cloud/json/deviceTypes")
    Observable<SmWrapperDeviceTypeEntity> getDeviceTypesByAttr(@Query("attrName") String attrName, @Query("attrValue") String attrValue, @Query("version") String version);

    // 绑定设备
    @POST("/espapi/cloud/json/devices")
    Observable<SmWrapperBindRspEntity> bindDeviceByType(@Query("deviceType") String deviceType, @Query("authToken") String authToken, @Body RequestBody body);

    // 通过iot平台推送绑定设备的auth信息
    @POST("espapi/cloud/json/deviceAuthPush")
    Observable<SmBaseEntity> pushDeviceAuth(@Body RequestBody body);

    // 按属性名列表获取sdk设备类型
    @GET("espapi/cloud/json/deviceTypes/sdk")
    Observable<SmWrapperDeviceTypeEntity> getSdkDeviceTypes(@Query("attrNameList") String attrNameList);

    // 根据设备类型，参数请求iot平台的产品密钥等信息（设备支持用自己密钥，不请求iot平台时使用）
    @GET("espapi/cloud/json/getDevicePushAuth/{deviceId}")
    Observable<DevicePushAuthEntity> getDevicePushAuth(@Path("deviceId") String deviceId);

    /**
     * 自动生成的品牌列表
     */
    @GET("{prefix}appconfig/categories.json")
    Observable<SmartHomeDeviceBrands> getBrandConfig(@Path(value = "prefix", encoded = true) String url);
}
