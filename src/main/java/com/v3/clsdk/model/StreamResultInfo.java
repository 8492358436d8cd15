package com.v3.clsdk.model;

/** The relay that serves one stream of a camera, as the relay lookup answered it. */
public class StreamResultInfo {
    private String deviceId;
    private String channel;
    private String streamId;
    private String ipAndPort;

    public StreamResultInfo(String deviceId, String channel, String streamId, String ipAndPort) {
        this.deviceId = deviceId;
        this.channel = channel;
        this.streamId = streamId;
        this.ipAndPort = ipAndPort;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getChannel() {
        return channel;
    }

    public String getStreamId() {
        return streamId;
    }

    /** The lookup's answer as it came, e.g. a JSON text with the relay's address. */
    public String getIpAndPort() {
        return ipAndPort;
    }
}
