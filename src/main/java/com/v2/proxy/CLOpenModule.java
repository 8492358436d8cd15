/*
 * Request wrapper that supplies the open-module operations: it keeps the shared dns and
 * configuration and uses them to build device-data objects.
 */
package com.v2.proxy;

import com.v2.cldevicedata.CLDeviceData;
import com.bradevio.cldevicedata.CdsType;
import com.v2.cldevicedata.protocol.IDeviceData;
import com.v2.clhttpclient.api.BaseConfiguration;
import com.v2.clhttpclient.api.BaseRequestWrapper;
import com.v2.clhttpclient.api.interfaces.IDns;

import androidx.annotation.NonNull;

import org.json.JSONObject;

public class CLOpenModule extends BaseRequestWrapper implements IOpenModule{

    /**
     * mDns and mConfig are inherited fields; instances are made only through createRequest.
     */
    private CLOpenModule(IDns dns, BaseConfiguration config) {
        mDns = dns;
        mConfig = config;
    }

    public static CLOpenModule createRequest(@NonNull IDns dns, BaseConfiguration config) {
        CLOpenModule openModule = new CLOpenModule(dns, config);
        return openModule;
    }

    @Override
    public JSONObject getCommonParams(BaseConfiguration config) {
        return null;
    }

    @Override
    public IDeviceData createDeviceData() {
        // Each call builds a new CLDeviceData instance of the DYNAMIC type through the device-data
        // library's own invocation handler, reusing this wrapper's dns and config.
        IDeviceData deviceData = new com.v2.cldevicedata.impl.CLInvocationHandler().createInstance(CLDeviceData.class,
                mDns, mConfig, CdsType.DYNAMIC);
        return deviceData;
    }
}
