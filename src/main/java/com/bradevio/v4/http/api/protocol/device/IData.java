/*
 * Declares device data requests: fetching product key info, and fetching attachment device details
 * for a JSON array. Each is answered through a result listener.
 */
package com.bradevio.v4.http.api.protocol.device;

import com.bradevio.v4.http.api.model.NHEDeviceAttachment;
import com.bradevio.v4.http.api.model.NHEProductKeyInfo;
import com.bradevio.v4.httpclient.OnResultListener;

import org.json.JSONArray;

public interface IData {

    void getProductKeyInfo(OnResultListener<NHEProductKeyInfo> listener);

    void getAttachmentDeviceDetail(JSONArray jsonArray, OnResultListener<NHEDeviceAttachment> onResultListener);
}
