/*
 * Builds the body of a request to create a live broadcast with a title and a visibility range. It
 * adds the fixed cuType and the client nonce to the ErrorCodeResult base JSON.
 */
package com.belvilor.surveillance.protocol.live;

import app.fileutil.LogUtils;
import app.json.ErrorCodeResult;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 普通创建直播请求
 */
public class PhoneLiveRequest extends ErrorCodeResult
{
    /**
     * 可见范围：内部
     */
    public static final int VISIBLE_RANGE_INNER = 1;

    /**
     * 可见范围：全局
     */
    public static final int VISIBLE_RANGE_GLOBAL = 2;

    /**
     * 直播标题
     */
    private String liveTitle;

    /**
     * 可见范围
     */
    private int liveVisible;

    /**
     * 客户端随机数
     */
    private String clientNonce;

    public PhoneLiveRequest(String url)
    {
        super(url);
    }

    public String getClientNonce()
    {
        return clientNonce;
    }

    public String getLiveTitle()
    {
        return liveTitle;
    }

    public int getLiveVisible()
    {
        return liveVisible;
    }

    public void setClientNonce(String clientNonce)
    {
        this.clientNonce = clientNonce;
    }

    public void setLiveTitle(String liveTitle)
    {
        this.liveTitle = liveTitle;
    }

    public void setLiveVisible(int liveVisible)
    {
        this.liveVisible = liveVisible;
    }

    @Override
    public JSONObject toJson()
    {
        JSONObject json = super.toJson();

        try
        {
            // putOpt omits a null title.
            json.putOpt("liveTitle", this.liveTitle);
            // liveVisible is an int, so it is always sent. If never set, it goes out as 0, which
            // is neither VISIBLE_RANGE_INNER nor VISIBLE_RANGE_GLOBAL.
            json.putOpt("liveVisible", this.liveVisible);
            json.put("cuType", 3);
            json.putOpt("clientNonce", getClientNonce());
        } catch (JSONException e)
        {
            // After a logged exception, the partly built JSON is still returned.
            LogUtils.logException(e);
        }

        return json;
    }
}
