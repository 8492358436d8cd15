/*
 * Carries the paging state of a snapshot list reply: total count, page number and page size. The
 * same three keys are used to read them from JSON and to write them back.
 */
package com.belvilor.surveillance.protocol.dev.snaplist;

import app.model.json.JsonBean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 分页信息实体
 */
public class PageInfoBean extends JsonBean{

    private int totalNum ;
    private int pageNum ;
    private int pageSize ;

    public int getPageNum() {
        return pageNum;
    }

    public int getPageSize() {
        return pageSize;
    }

    public int getTotalNum() {
        return totalNum;
    }

    @Override
    public void parseFrom( JSONObject json ){

        super.parseFrom(json);

        // optInt yields 0 for a missing or non-numeric key, so an absent field resets the value to
        // 0 rather than keeping the old one.
        setTotalNum(json.optInt( "totalNum" ));
        setPageNum(json.optInt( "pageNum" ));
        setPageSize(json.optInt("pageSize"));
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setTotalNum(int totalNum) {
        this.totalNum = totalNum;
    }

    @Override
    public JSONObject toJson(){
        JSONObject json = super.toJson() ;

        try {
            // The int values box to non-null objects, so putOpt always writes all three keys,
            // including zeros.
            json.putOpt( "totalNum", getTotalNum() ) ;
            json.putOpt( "pageNum", getPageNum() ) ;
            json.putOpt("pageSize", getPageSize());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return json ;
    }
}
