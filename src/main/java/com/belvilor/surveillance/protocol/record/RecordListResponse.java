/*
 * Reads a page of recordings from a reply. After the base ApiResponse fields, parseFrom fills the
 * page info in place and replaces the record list with RecordInfo objects built by
 * JsonBean.parseJsonList.
 */
package com.belvilor.surveillance.protocol.record;

import app.json.ApiResponse;
import app.model.json.JsonBean;

import com.belvilor.surveillance.base.PageInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * @ClassName RecordListResponse.java
 * @Description 录像列表应答
 * 
 * @see RecordListRequest
 * 
 * @see RecordInfo
 */
public class RecordListResponse extends ApiResponse {

    /** 分页信息 */
    private PageInfo pageInfo;

    private List<RecordInfo> recordList;

    /**
     * pageInfo starts non-null because parseFrom calls pageInfo.parseFrom directly without
     * checking it.
     */
    public RecordListResponse() {
        pageInfo = new PageInfo();
    }

    public PageInfo getPageInfo() {
        return pageInfo;
    }

    public List<RecordInfo> getRecordList() {
        // Creates and keeps an empty list on the first call, so callers never get null and items
        // they add stay in this response.
        if (recordList == null) {
            recordList = new ArrayList<>();
        }
        return recordList;
    }

    @Override
    public void parseFrom(JSONObject json) {
        super.parseFrom(json);

        if (json.has("pageInfo")) {
            pageInfo.parseFrom(json.optJSONObject("pageInfo"));
        }

        if (json.has("recordList")) {
            List<RecordInfo> list = JsonBean.parseJsonList(RecordInfo.class,
                json.optJSONArray("recordList"));
            setRecordList(list);
        }
    }

    public void setPageInfo(PageInfo pageInfo) {
        this.pageInfo = pageInfo;
    }

    public void setRecordList(List<RecordInfo> list) {
        this.recordList = list;
    }

}
