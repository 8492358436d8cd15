/*
 * Reads the playback URL from a camera live reply on top of the ApiResponse base fields, and
 * writes it back in toJson.
 */
package com.belvilor.surveillance.protocol.live;

import app.fileutil.LogUtils;
import app.json.ApiResponse;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 摄像机直播请求响应
 */
public class CameraLiveResponse extends ApiResponse
{

    private String url;

    public String getUrl()
    {
        return url;
    }

    @Override
    public void parseFrom(JSONObject json)
    {
        super.parseFrom(json);

        // optString gives an empty string when url is missing, so the field is never null after
        // parsing.
        setUrl(json.optString("url"));
    }

    public void setUrl(String url)
    {
        this.url = url;
    }

    @Override
    public JSONObject toJson()
    {
        JSONObject json = super.toJson();

        try
        {
            json.putOpt("url", getUrl());
        } catch (JSONException e)
        {
            LogUtils.logException(e);
        }

        return json;
    }
}
