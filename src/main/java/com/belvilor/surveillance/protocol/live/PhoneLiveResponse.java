/*
 * Reads the id and push URL of a newly created live broadcast from a reply, on top of the
 * ApiResponse base fields. toJson writes both back.
 */
package com.belvilor.surveillance.protocol.live;

import app.fileutil.LogUtils;
import app.json.ApiResponse;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 创建直播响应
 */
public class PhoneLiveResponse extends ApiResponse
{

    /**
     * 直播ID
     */
    private String liveId;

    /**
     * 推流地址
     */
    private String livePushUrl;

    public String getLiveId()
    {
        return liveId;
    }

    public String getLivePushUrl()
    {
        return livePushUrl;
    }

    @Override
    public void parseFrom(JSONObject json)
    {
        super.parseFrom(json);

        // optString turns missing keys into empty strings, so neither field is null after parsing.
        setLiveId(json.optString("liveId"));
        setLivePushUrl(json.optString("livePushUrl"));
    }

    public void setLiveId(String liveId)
    {
        this.liveId = liveId;
    }

    public void setLivePushUrl(String livePushUrl)
    {
        this.livePushUrl = livePushUrl;
    }

    @Override
    public JSONObject toJson()
    {
        JSONObject json = super.toJson();
        try
        {
            // Both values are written straight from the fields. putOpt omits any null left there
            // by setLiveId or setLivePushUrl.
            json.putOpt("liveId", liveId);
            json.putOpt("livePushUrl", livePushUrl);
        } catch (JSONException e)
        {
            LogUtils.logException(e);
        }

        return json;
    }

}
