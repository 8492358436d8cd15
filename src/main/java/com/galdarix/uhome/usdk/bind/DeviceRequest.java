/*
 * The abstract base for device bind requests. It holds the config info, two id strings and a
 * timeout in seconds, and subclasses supply the bind and bound-state behaviour. DeviceBinder calls
 * bind with a trace node array and a config callback, then reports the outcome through setBound.
 * RequestBuilder2 collects the fields that concrete builders turn into a request.
 */
package com.galdarix.uhome.usdk.bind;

import com.galdarix.uhome.trace.api.TraceNode;
import com.galdarix.uhome.usdk.config.ConfigInfo;
import com.galdarix.uhome.usdk.config.ConfigResult2;
import com.galdarix.uhome.usdk.config.ResultCallback2;
import com.galdarix.uhome.usdk.config.SdkError;
import com.galdarix.uhome.usdk.device.SearchedDevice;

/**
 * To bind devices.
 */
public abstract class DeviceRequest {

    /**
     * Public so subclasses such as BindRequest can pass it straight to the configurator.
     */
    public ConfigInfo info;

    private String productKey;

    private String deviceId;
    private int timeoutSeconds;

    /**
     * Argument order is info, productKey, deviceId, timeout; the getters return these values
     * unchanged.
     */
    public DeviceRequest(ConfigInfo info, String productKey, String deviceId, int timeoutSeconds) {
        this.info = info;
        this.productKey = productKey;
        this.deviceId = deviceId;
        this.timeoutSeconds = timeoutSeconds;
    }

    public ConfigInfo getInfo() {
        return info;
    }

    public String getProductKey() {
        return productKey;
    }

    public String getDeviceId() {
        return deviceId;
    }

    /**
     * In seconds; DeviceBinder multiplies it by 1000 to get the remaining-time limit.
     */
    public int getTimeoutSeconds() {
        return timeoutSeconds;
    }

    /**
     * Called with false on configuration or registration failure, and with true only when
     * BindService returns RET_USDK_OK.
     */
    public abstract void setBound(boolean isBind);

    public abstract void bind(
            final TraceNode[] traceNodes,
            final ResultCallback2<ConfigResult2, SdkError> callback);

    /**
     * The self-referencing type parameter lets each setter return the concrete builder type for
     * chaining; every setter casts this to B unchecked, which is correct only when B is the
     * subclass itself.
     */
    public static class RequestBuilder2<B extends RequestBuilder2<B>> {
        public SearchedDevice client;
        public String productKey;
        public String deviceId;
        public String deviceMac;
        public int timeoutSeconds;
        public TraceNode traceNode;
        public String appId;
        public String appKey;

        public B setClient(SearchedDevice client) {
            this.client = client;

            return (B) this;
        }

        /**
         * All three ids are set together; a null argument clears the matching field.
         */
        public B setDeviceIds(String productKey, String deviceId, String deviceMac) {
            this.productKey = productKey;
            this.deviceId = deviceId;
            this.deviceMac = deviceMac;
            return (B) this;
        }

        /**
         * Set timeout seconds.
         *
         * @param timeoutSeconds seconds to timeout.
         * @return instance of builder
         */
        public B setTimeoutSeconds(int timeoutSeconds) {
            this.timeoutSeconds = timeoutSeconds;

            return (B) this;
        }

        /**
         * Set a trace node
         *
         * @param node trace node
         * @return instance of builder
         */
        public B setTraceNode(TraceNode node) {
            traceNode = node;

            return (B) this;
        }

        /**
         * Set app id and app key.
         *
         * @param appId  application id
         * @param appKey application key
         * @return instance of builder
         */
        public B setAppCredentials(String appId, String appKey) {
            this.appId = appId;
            this.appKey = appKey;

            return (B) this;
        }
    }
}
