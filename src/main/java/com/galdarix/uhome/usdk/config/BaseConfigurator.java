package com.galdarix.uhome.usdk.config;

import com.galdarix.uhome.trace.api.TraceNode;

/**
 * A way to bring a device onto the network for a bind; it hears afterwards whether the bind
 * succeeded.
 */
public abstract class BaseConfigurator {

    public abstract void configDevice(ConfigInfo info, TraceNode[] nodes, ResultCallback2<ConfigResult2, SdkError> callback);

    public abstract void onBindResult(ConfigInfo configInfo, boolean bindResult);
}
