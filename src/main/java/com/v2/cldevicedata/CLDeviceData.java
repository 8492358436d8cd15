package com.v2.cldevicedata;

import com.v2.cldevicedata.protocol.IDeviceData;

/**
 * The v2 client's device data object. It only supplies the interface list (IDeviceData) for the
 * proxy that impl.CLInvocationHandler hands out; it is never made.
 */
public abstract class CLDeviceData implements IDeviceData {

    private CLDeviceData() {
    }
}
