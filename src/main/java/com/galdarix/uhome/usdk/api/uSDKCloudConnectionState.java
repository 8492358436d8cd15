/*
 * Mirrors the cloud-connection states for outside callers. Each constant wraps the CloudState of
 * the same name, and getDescription reads its text from that wrapped state. Name lookup logs the
 * request and falls back to the unconnected state.
 */
package com.galdarix.uhome.usdk.api;

import com.galdarix.library.common.log.Logger2;
import com.galdarix.uhome.control.cloud.device.CloudState;

/**
 * 云连接状态枚举
 *
 */
public enum uSDKCloudConnectionState {

    /**
     * 未连接
     */
    CLOUD_CONNECTION_STATE_UNCONNECTED(CloudState.CLOUD_CONNECTION_STATE_UNCONNECTED),

    /**
     * 连接中
     */
    CLOUD_CONNECTION_STATE_CONNECTING(CloudState.CLOUD_CONNECTION_STATE_CONNECTING),

    /**
     * 已连接
     */
    CLOUD_CONNECTION_STATE_CONNECTED(CloudState.CLOUD_CONNECTION_STATE_CONNECTED),

    /**
     * 连接失败
     */
    CLOUD_CONNECTION_STATE_CONNECT_FAILED(CloudState.CLOUD_CONNECTION_STATE_CONNECT_FAILED);

    private CloudState cloudConnectionState;

    uSDKCloudConnectionState(CloudState cloudConnectionState) {
        this.cloudConnectionState = cloudConnectionState;
    }

    /**
     * 通过名字获取对应的枚举实例
     *
     * @param name 名字
     * @return 枚举实例CloudConnectionState.CLOUD_CONNECTION_STATE_UNCONNECTED，如果找不到
     */
    public static uSDKCloudConnectionState getInstance(String name) {
        // Logs before the lookup, so the raw input is recorded even when it is null or unknown.
        Logger2.debug("CloudConnectionState getInstance:" + name);
        try {
            return valueOf(name);
        } catch (Exception e) {
            // Any name that is not one of the four constants, including null, is reported as
            // unconnected, not as an error.
            return CLOUD_CONNECTION_STATE_UNCONNECTED;
        }
    }

    /**
     * 获取描述
     */
    public String getDescription() {
        // Nothing is cached here, so the text always comes from the wrapped CloudState.
        return cloudConnectionState.getDescription();
    }


}
