package com.v3.clsdk.model;

/** One relayed (tcpbuffer) stream of a camera: the account, the camera and the stream asked for. */
public class TcpBufferParam {
    public final RouterParam routerParam;
    public final String account;
    public final String password;
    public final String unifiedId;
    public final String token;
    public final String arcConfigFilePath;
    public final String srcId;
    public final int streamType;
    public final String deviceId;
    public final String streamName;
    public final int channelId;
    public final boolean isSharedDevice;
    public final String shareId;
    public final String flowInfo;
    public final boolean sdCardRelay;
    public final String userName;
    public final String passwd;
    public final String authCode;
    public final String relaySrcId;
    public final int realChannelId;
    public final String productKey;

    public TcpBufferParam(RouterParam routerParam, String account, String password, String unifiedId, String token,
            String arcConfigFilePath, String srcId, int streamType, String deviceId, String streamName, int channelId,
            boolean isSharedDevice, String shareId, String flowInfo, boolean sdCardRelay, String userName,
            String passwd, String authCode, String relaySrcId, int realChannelId) {
        this.routerParam = routerParam;
        this.account = account;
        this.password = password;
        this.unifiedId = unifiedId;
        this.token = token;
        this.arcConfigFilePath = arcConfigFilePath;
        this.srcId = srcId;
        this.streamType = streamType;
        this.deviceId = deviceId;
        this.streamName = streamName;
        this.channelId = channelId;
        this.isSharedDevice = isSharedDevice;
        this.shareId = shareId;
        this.flowInfo = flowInfo;
        this.sdCardRelay = sdCardRelay;
        this.userName = userName;
        this.passwd = passwd;
        this.authCode = authCode;
        this.relaySrcId = relaySrcId;
        this.realChannelId = realChannelId;
        this.productKey = routerParam == null ? null : routerParam.productKey;
    }

    /**
     * The channel part of a stream's key: "sdcard" for SD card playback, "720p" for the main live
     * stream (type 0) and "qvga" for the others.
     */
    public static String getStreamChannel(boolean sdCardRelay, int streamType) {
        if (sdCardRelay) {
            return "sdcard";
        }
        return streamType == 0 ? "720p" : "qvga";
    }
}
