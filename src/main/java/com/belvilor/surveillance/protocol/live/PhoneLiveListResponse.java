/*
 * Parses a live broadcast list reply. pageInfo is read into a PageInfo created with the response,
 * and liveList is turned into PhoneLiveBean objects.
 */
package com.belvilor.surveillance.protocol.live;

import app.json.ApiResponse;
import app.model.json.JsonBean;

import com.belvilor.surveillance.base.PageInfo;

import java.util.List;

import org.json.JSONObject;

/**
 * 获取直播列表响应
 */
public class PhoneLiveListResponse extends ApiResponse
{
    /**
     * 分页响应信息
     */
    private PageInfo pageInfo = new PageInfo();

    /**
     * 直播对象
     */
    private List<PhoneLiveBean> liveList;

    public List<PhoneLiveBean> getLiveList()
    {
        return liveList;
    }

    public PageInfo getPageInfo()
    {
        return pageInfo;
    }

    @Override
    public void parseFrom(JSONObject json)
    {
        super.parseFrom(json);

        // The pageInfo field is created at construction, so it is parsed in place rather than
        // replaced. Only setPageInfo swaps the instance.
        pageInfo.parseFrom(json.optJSONObject("pageInfo"));

        // No default is applied, so getLiveList returns whatever parseJsonList produced.
        setLiveList(JsonBean.parseJsonList(PhoneLiveBean.class, json.optJSONArray("liveList")));
    }

    public void setLiveList(List<PhoneLiveBean> liveList)
    {
        this.liveList = liveList;
    }

    public void setPageInfo(PageInfo pageInfo)
    {
        this.pageInfo = pageInfo;
    }
}
