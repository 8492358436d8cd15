/*
 * Declares Retrofit calls that fetch a gateway address and check whether a gateway can be used.
 */
package com.evrerel.universalapp.smarthome.http.api;

import com.evrerel.universalapp.smarthome.http.model.SmAndlinkGwAddressEntity;
import com.evrerel.universalapp.smarthome.http.model.SmCheckGatewayAvailabilityEntity;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface GatewayApi {

    /**
     * Takes no arguments, so the request is a bare GET on this path.
     */
    @GET("espapi/m2m/rest/devices/cgw")
    Observable<SmAndlinkGwAddressEntity> getGatewayAddress();

    /**
     * 检查网关是否可用
     *
     * @param gatewayId 网关id
     */
    @GET("integration/app/gatewayChoose")
    Observable<SmCheckGatewayAvailabilityEntity> checkGatewayAvailability(@Query("deviceId") String gatewayId);
}
