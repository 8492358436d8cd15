/*
 * Builds the body of a request for the details of one live broadcast, identified by liveId, on top
 * of the ErrorCodeResult base JSON.
 */
package com.belvilor.surveillance.protocol.live;

import app.fileutil.LogUtils;
import app.json.ErrorCodeResult;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取详细直播信息请求
 */
public class PhoneLiveDetailRequest extends ErrorCodeResult
{
    /**
     * 客户端随机数
     */
    private String clientNonce;

    /**
     * 直播ID
     */
    private String liveId;

    public PhoneLiveDetailRequest(String url)
    {
        super(url);
    }

    public String getClientNonce()
    {
        return clientNonce;
    }

    public String getLiveId()
    {
        return liveId;
    }

    public void setClientNonce(String clientNonce)
    {
        this.clientNonce = clientNonce;
    }

    public void setLiveId(String liveId)
    {
        this.liveId = liveId;
    }

    @Override
    public JSONObject toJson()
    {
        JSONObject json = super.toJson();

        try
        {
            // putOpt drops a null liveId or clientNonce, while cuType is always written as 3.
            json.putOpt("liveId", liveId);
            json.put("cuType", 3);
            json.putOpt("clientNonce", getClientNonce());
        } catch (JSONException e)
        {
            // On a JSONException, the error is logged and the partly filled JSON is still
            // returned.
            LogUtils.logException(e);
        }

        return json;
    }
}
