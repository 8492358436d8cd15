/*
 * Declares router and device calls as RxJava Observables: list routers, read and update a router's
 * binding by id and MAC, bind a device into a slot with a request body, fetch one device or device
 * lists, and update a device.
 */
package com.evrerel.universalapp.smarthome.http.manager;

import com.evrerel.universalapp.smarthome.SmBaseEntity;
import com.evrerel.universalapp.smarthome.http.model.SmWrapperBindRspEntity;
import com.evrerel.universalapp.smarthome.model.HyRouter;
import com.evrerel.universalapp.smarthome.model.SmartHomeDevice;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.RequestBody;

public interface RouterApi {

    Observable<List<HyRouter>> getRouters();

    Observable<SmWrapperBindRspEntity> getRouterBindInfo(String routerId, String mac);

    Observable<SmBaseEntity> updateRouterInfo(String routerId, String mac, String newName, String passWord, String hostName);

    Observable<SmWrapperBindRspEntity> bindDevice(String idType, String idDevice, String idSlot, RequestBody body);

    Observable<SmartHomeDevice> getDevice(String deviceId, boolean details);

    Observable<List<SmartHomeDevice>> getDevices(boolean details);

    /**
     * Adds a filterUnsupported flag on top of getDevices.
     */
    Observable<List<SmartHomeDevice>> getFilteredDevices(boolean details, boolean filterUnsupported);

    Observable<SmBaseEntity> updateDevice(String deviceId, RequestBody body);
}
