package com.v2.proxy;

import com.v2.cldevicedata.protocol.IDeviceData;

/**
 * The open module: hands out device data objects over the SDK's cloud settings.
 */
public interface IOpenModule {

    IDeviceData createDeviceData();
}
