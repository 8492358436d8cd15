package com.v2.proxy.nhe;

import com.bradevio.cldevicedata.protocol.IDeviceData;

/**
 * The open module: hands out device data objects over the SDK's cloud settings.
 */
public interface IOpenModule {

    IDeviceData createDeviceData();
}
