/*
 * Reads the status and play URL of one live broadcast from a detail reply. It also declares
 * constants for the waiting, pushing and stopped push states.
 */
package com.belvilor.surveillance.protocol.live;

import app.fileutil.LogUtils;
import app.json.ApiResponse;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取详细直播信息响应
 */
public class PhoneLiveDetailResponse extends ApiResponse
{
    /**
     * 等待推流
     */
    public static final int PUSH_WAIT = 0;

    /**
     * 正在推流
     */
    public static final int PUSHING = 1;

    /**
     * 停止推流
     */
    public static final int PUSH_STOP = 2;

    /**
     * 直播播放地址
     */
    private String livePlayUrl;

    /**
     * 直播状态
     */
    private int liveStatus;

    public String getLivePlayUrl()
    {
        return livePlayUrl;
    }

    public int getLiveStatus()
    {
        return liveStatus;
    }

    @Override
    public void parseFrom(JSONObject json)
    {
        super.parseFrom(json);

        // A missing liveStatus is read as 0, which equals PUSH_WAIT, so an absent status looks
        // like a broadcast still waiting for its stream.
        setLiveStatus(json.optInt("liveStatus"));
        // A missing livePlayUrl becomes an empty string.
        setLivePlayUrl(json.optString("livePlayUrl"));
    }

    public void setLivePlayUrl(String livePlayUrl)
    {
        this.livePlayUrl = livePlayUrl;
    }

    public void setLiveStatus(int liveStatus)
    {
        this.liveStatus = liveStatus;
    }

    @Override
    public JSONObject toJson()
    {
        JSONObject json = super.toJson();
        try
        {
            // liveStatus is always written. livePlayUrl is left out only if it is null.
            json.putOpt("liveStatus", liveStatus);
            json.putOpt("livePlayUrl", livePlayUrl);
        } catch (JSONException e)
        {
            LogUtils.logException(e);
        }
        return json;
    }
}
