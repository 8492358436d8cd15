/*
 * A bind request that hands device configuration and the final bound result to the BleConfigurator
 * singleton, passing the BleConfigInfo held in the inherited info field. Instances are built only
 * through BindRequestBuilder, whose build step turns the builder's fields into that config info.
 */
package com.galdarix.uhome.usdk.bind;

import com.galdarix.uhome.trace.api.TraceNode;
import com.galdarix.uhome.usdk.config.BleConfigInfo;
import com.galdarix.uhome.usdk.config.BleConfigurator;
import com.galdarix.uhome.usdk.config.ConfigResult2;
import com.galdarix.uhome.usdk.config.ResultCallback2;
import com.galdarix.uhome.usdk.config.SdkError;

public final class BindRequest extends DeviceRequest {
    /**
     * Private, so BindRequestBuilder.build is the only way to create one.
     */
    private BindRequest(BleConfigInfo info, String appId, String appKey,
                        int timeoutSeconds) {
        super(info, appId, appKey, timeoutSeconds);
    }

    @Override
    public void bind(final TraceNode[] traceNodes,
                     final ResultCallback2<ConfigResult2, SdkError> callback) {
        // The trace node array is passed through unchanged, so the configurator works on the same
        // array the caller holds.
        BleConfigurator.getInstance().configDevice(info, traceNodes, callback);
    }

    @Override
    public void setBound(boolean isBind) {
        BleConfigurator.getInstance().onBindResult(info, isBind);
    }

    /**
     * Builder for binding requests.
     */
    public static final class BindRequestBuilder extends RequestBuilder2<BindRequestBuilder> {
        private String deviceName;

        /**
         * Set device name to connect.
         *
         * @param deviceName device name.
         * @return instance of builder
         */
        public BindRequestBuilder setDeviceName(String deviceName) {
            this.deviceName = deviceName;
            return this;
        }

        /**
         * The device name set on this builder becomes the config info's device MAC; client,
         * timeout and trace node come from the shared builder fields, while appId and appKey go to
         * the request itself.
         */
        public BindRequest build() {
            //生成任务信息类
            BleConfigInfo configInfo = new BleConfigInfo.Builder()
                    .setDevice(client).setType(1)
                    .setTimeout(timeoutSeconds)
                    .setDeviceMac(deviceName)
                    .setTraceNode(traceNode)
                    .build();

            return new BindRequest(configInfo, appId, appKey, timeoutSeconds);
        }
    }
}
