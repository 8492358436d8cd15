/*
 * Describes a camera live stream request: which camera, which stream, which URL format to return
 * and which sub-service to use. The int constants give the accepted code for each choice. toJson
 * writes every setting, plus the fixed cuType and the client nonce, over the ErrorCodeResult base
 * JSON.
 */
package com.belvilor.surveillance.protocol.live;

import app.fileutil.LogUtils;
import app.json.ErrorCodeResult;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 摄像机直播请求
 */
public class CameraLiveRequest extends ErrorCodeResult
{
    /**
     * coreserver子服务分类 0：vpn 1：公网
     */
    public static final int AGENT_VPN = 0;

    public static final int AGENT_PUBLIC_NET = 1;

    /**
     * 码流编号 1：主码流，2：子码流1，3：子码流2
     */
    public static final int STREAM_NAN = 0;

    public static final int STREAM_MAIN = 1;

    public static final int STREAM_SUB_1 = 2;

    public static final int STREAM_SUB_2 = 3;

    /**
     * URL类型 1：RTSP URL格式，2:hls URL格式，3：rtmp URL格式
     */
    public static final int URL_RTSP = 1;

    public static final int URL_HLS = 2;

    public static final int URL_RTMP = 3;

    private String cameraId;

    private int streamID;

    /**
     * urlType defaults to URL_RTSP. streamID and agentType stay 0 unless set, which equals
     * STREAM_NAN and AGENT_VPN.
     */
    private int urlType = URL_RTSP;

    private int agentType;

    private String clientNonce;

    public CameraLiveRequest(String url)
    {
        super(url);
    }

    public int getAgentType()
    {
        return agentType;
    }

    public String getCameraId()
    {
        return cameraId;
    }

    public String getClientNonce()
    {
        return clientNonce;
    }

    public int getStreamID()
    {
        return streamID;
    }

    public int getUrlType()
    {
        return urlType;
    }

    public void setAgentType(int agentType)
    {
        this.agentType = agentType;
    }

    public void setCameraId(String cameraId)
    {
        this.cameraId = cameraId;
    }

    public void setClientNonce(String clientNonce)
    {
        this.clientNonce = clientNonce;
    }

    public void setStreamID(int streamID)
    {
        this.streamID = streamID;
    }

    public void setUrlType(int urlType)
    {
        this.urlType = urlType;
    }

    @Override
    public JSONObject toJson()
    {
        JSONObject json = super.toJson();

        try
        {
            json.putOpt("cameraId", cameraId);
            // The value held in streamID is sent under the key streamType.
            json.put("streamType", streamID);
            // These int fields use put, so they are always written, even when left at their
            // defaults. Only cameraId and clientNonce are omitted when null.
            json.put("urlType", urlType);
            json.put("agentType", agentType);
            json.put("cuType", 3);
            json.putOpt("clientNonce", getClientNonce());
        } catch (JSONException e)
        {
            LogUtils.logException(e);
        }

        return json;
    }

}
