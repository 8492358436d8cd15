/*
 * Declares the security requests that SecurityImpl implements and NHEInvocationHandler proxies:
 * creating a hotmap, downloading one by uuid and fetching a device's latest abilities. All return
 * void and deliver results to the listener.
 */
package com.bradevio.v4.http.api.protocol.security;

import com.bradevio.v4.http.api.model.NHEDeviceAbility;
import com.bradevio.v4.http.api.model.NHEHotMapCreate;
import com.bradevio.v4.http.api.model.NHEHotMapDownload;
import com.bradevio.v4.httpclient.OnResultListener;

import java.util.List;

public interface ISecurity {

    public void createHotMap(String deviceId, long startTime, long endTime, int imageWidth,
                             int imageHeight, float cei, int alpha,
                             OnResultListener<NHEHotMapCreate> onResultListener);

    public void downloadHotMap(String uuid, OnResultListener<NHEHotMapDownload> onResultListener);

    /**
     * SecurityImpl accepts a null abilityTypeList and then omits the abilityType field.
     */
    void getLatestDeviceAbility(String deviceId, List<Integer> abilityTypeList,
                                OnResultListener<NHEDeviceAbility> onResultListener);
}
