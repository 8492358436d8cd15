/*
 * Declares two overloads that fetch a device list filtered by values and device types, with the
 * result delivered through a CLCallback instead of returned.
 */
package com.v2.proxy.nhe;

import com.bradevio.clhttpclient.api.interfaces.CLCallback;
import com.bradevio.clhttpclient.api.model.GetDeviceListResult;

import java.util.List;

/**
 * nhe api
 */
public interface Device {

    void getDeviceListByAttachment(final String attachment, final String[] values, final List<Integer> types, final CLCallback<GetDeviceListResult> callback);

    /**
     * Same query without the attachment argument.
     */
    void getDeviceListByAttachment(final String[] values, final List<Integer> types, final CLCallback<GetDeviceListResult> callback);
}
