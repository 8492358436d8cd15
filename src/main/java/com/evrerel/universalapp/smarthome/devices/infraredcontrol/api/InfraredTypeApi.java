/*
 * Retrofit declarations for the infrared device types and, for one type id, the list of its
 * brands. Both read JSON files under a path prefix taken from hostName, and each emits the parsed
 * model through an RxJava Observable.
 */
package com.evrerel.universalapp.smarthome.devices.infraredcontrol.api;

import com.evrerel.universalapp.smarthome.devices.infraredcontrol.model.BrandList;
import com.evrerel.universalapp.smarthome.devices.infraredcontrol.model.SupportType;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Path;

public interface InfraredTypeApi {

    /**
     * 获取红外协议的设备支持类型
     */
    @GET("{presence}/infrared/gubei/type/type.json")
    Observable<SupportType> getSupportTypes(@Path("presence") String hostName);

    /**
     * 获取某一类不同品牌的列表
     */
    @GET("{presence}/infrared/gubei/brand/{typeId}/hostBrand.json")
    Observable<BrandList> getBrandList(@Path("typeId") int typeId, @Path("presence") String hostName);
}
