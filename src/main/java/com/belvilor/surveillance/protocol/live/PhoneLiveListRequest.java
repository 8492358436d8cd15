/*
 * Builds the body of a paged live broadcast list request. It nests the JSON of an attached
 * PageInfo under pageInfo and adds the fixed cuType and the client nonce.
 */
package com.belvilor.surveillance.protocol.live;

import app.fileutil.LogUtils;
import app.json.ErrorCodeResult;

import com.belvilor.surveillance.base.PageInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取直播列表请求
 */
public class PhoneLiveListRequest extends ErrorCodeResult
{
    /**
     * 页码起始索引
     */
    public static final int START_OF_INDEX = 1;

    /**
     * These page size values are for callers building the PageInfo; toJson itself does not check
     * them.
     */
    public static final int DEFAULT_PAGE_SIZE = 50;

    public static final int MAX_PAGE_SIZE = 5000;

    /**
     * 客户端随机数
     */
    private String clientNonce;

    /**
     * 分页请求信息
     */
    private PageInfo pageInfo;

    public PhoneLiveListRequest(String url)
    {
        super(url);
    }

    public String getClientNonce()
    {
        return clientNonce;
    }

    public PageInfo getPageInfo()
    {
        return pageInfo;
    }

    public void setClientNonce(String clientNonce)
    {
        this.clientNonce = clientNonce;
    }

    public void setPageInfo(PageInfo pageInfo)
    {
        this.pageInfo = pageInfo;
    }

    @Override
    public JSONObject toJson()
    {
        JSONObject json = super.toJson();

        try
        {
            // setPageInfo must have been called before toJson, since pageInfo.toJson() is invoked
            // directly.
            json.putOpt("pageInfo", pageInfo.toJson());
            json.put("cuType", 3);
            json.putOpt("clientNonce", getClientNonce());
        } catch (JSONException e)
        {
            LogUtils.logException(e);
        }

        return json;
    }
}
