/*
 * Represents one live broadcast entry: id, title, cover and play URLs, visibility, status and
 * publisher details. parseFrom reads every field from a JSON object with the org.json opt getters.
 * toJson writes the same keys back, so a parsed bean serialises again with identical key names.
 * PhoneLiveListResponse builds its list of these beans through JsonBean.parseJsonList.
 */
package com.belvilor.surveillance.protocol.live;

import app.fileutil.LogUtils;
import app.model.json.JsonBean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 直播对象
 */
public class PhoneLiveBean extends JsonBean
{

    /**
     * 直播id
     */
    private String liveId;

    /**
     * 直播主题
     */
    private String liveTitle;

    /**
     * 直播封面地址
     */
    private String liveCoverUrl;

    /**
     * 直播播放地址
     */
    private String livePlayUrl;

    /**
     * 可见范围
     */
    private int liveVisible;

    /**
     * 直播状态
     */
    private int liveStatus;

    /**
     * 发起人id
     */
    private String publisherId;

    /**
     * 发起人名称
     */
    private String publisherName;

    /**
     * 发起时间
     */
    private String publishTime;

    public String getLiveCoverUrl()
    {
        return liveCoverUrl;
    }

    public String getLiveId()
    {
        return liveId;
    }

    public String getLivePlayUrl()
    {
        return livePlayUrl;
    }

    public int getLiveStatus()
    {
        return liveStatus;
    }

    public String getLiveTitle()
    {
        return liveTitle;
    }

    public int getLiveVisible()
    {
        return liveVisible;
    }

    public String getPublishTime()
    {
        return publishTime;
    }

    public String getPublisherId()
    {
        return publisherId;
    }

    public String getPublisherName()
    {
        return publisherName;
    }

    @Override
    public void parseFrom(JSONObject json)
    {
        super.parseFrom(json);

        // Missing string keys become empty strings rather than null, so every string field is
        // non-null after parsing.
        setLiveId(json.optString("liveId"));
        setLiveTitle(json.optString("liveTitle"));
        setLiveCoverUrl(json.optString("liveCoverUrl"));
        setLivePlayUrl(json.optString("livePlayUrl"));
        // A missing or non-numeric liveVisible or liveStatus becomes 0, so a real 0 cannot be told
        // apart from an absent key.
        setLiveVisible(json.optInt("liveVisible"));
        setLiveStatus(json.optInt("liveStatus"));
        setPublisherId(json.optString("publisherId"));
        setPublisherName(json.optString("publisherName"));
        setPublishTime(json.optString("publishTime"));
    }

    public void setLiveCoverUrl(String liveCoverUrl)
    {
        this.liveCoverUrl = liveCoverUrl;
    }

    public void setLiveId(String liveId)
    {
        this.liveId = liveId;
    }

    public void setLivePlayUrl(String livePlayUrl)
    {
        this.livePlayUrl = livePlayUrl;
    }

    public void setLiveStatus(int liveStatus)
    {
        this.liveStatus = liveStatus;
    }

    public void setLiveTitle(String liveTitle)
    {
        this.liveTitle = liveTitle;
    }

    public void setLiveVisible(int liveVisible)
    {
        this.liveVisible = liveVisible;
    }

    public void setPublishTime(String publishTime)
    {
        this.publishTime = publishTime;
    }

    public void setPublisherId(String publisherId)
    {
        this.publisherId = publisherId;
    }

    public void setPublisherName(String publisherName)
    {
        this.publisherName = publisherName;
    }

    @Override
    public JSONObject toJson()
    {
        // Starts from the base JsonBean output and adds the nine fields of this bean to it.
        JSONObject json = super.toJson();

        try
        {
            // Fields are written directly, not through the getters. putOpt omits any string field
            // that is null.
            json.putOpt("liveId", liveId);
            json.putOpt("liveTitle", liveTitle);
            json.putOpt("liveCoverUrl", liveCoverUrl);
            json.putOpt("livePlayUrl", livePlayUrl);
            // The int fields always appear in the output, even when they are 0.
            json.putOpt("liveVisible", liveVisible);
            json.putOpt("liveStatus", liveStatus);
            json.putOpt("publisherId", publisherId);
            json.putOpt("publisherName", publisherName);
            json.putOpt("publishTime", publishTime);

        } catch (JSONException e)
        {
            // A JSONException is logged and the partly filled object is still returned, so callers
            // get whatever keys were added before the failure.
            LogUtils.logException(e);
        }
        return json;
    }
}
