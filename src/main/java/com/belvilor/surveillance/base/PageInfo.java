/*
 * Holds paging values that travel as JSON beside JsonBean's own fields: parseFrom reads pageNum,
 * pageSize and totalNum after the parent's parse, and toJson adds them to the parent's output with
 * defaults for zeros.
 */
package com.belvilor.surveillance.base;

import app.fileutil.LogUtils;
import app.model.json.JsonBean;

import org.json.JSONException;
import org.json.JSONObject;

public class PageInfo extends JsonBean {

    /**
     * 分页开始页码
     */
    private int pageNum;

    /**
     * 每页显示记录数
     */
    private int pageSize;

    private int totalNum;


    public PageInfo() {
    }

    public PageInfo(int pageNum, int pageSize) {
        this.pageNum = pageNum;
        this.pageSize = pageSize;
    }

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
    public void parseFrom(JSONObject json) {
        super.parseFrom(json);
        // A null object leaves all three fields as they were, and a missing key reads as 0 through
        // optInt.
        if (json != null) {
            setPageNum(json.optInt("pageNum"));
            setPageSize(json.optInt("pageSize"));
            setTotalNum(json.optInt("totalNum"));
        }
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
    public JSONObject toJson() {
        JSONObject json = super.toJson();
        try {
            int pageNum = this.pageNum;
            // An unset page 0 is sent as page 1, so a plain new PageInfo() asks for the first
            // page.
            json.put("pageNum", pageNum == 0 ? 1 : pageNum);

            int totalNum = this.totalNum;
            // Zero counts as unset here, so totalNum and pageSize are left out rather than sent as
            // 0.
            if (totalNum != 0) {
                json.put("totalNum", totalNum);
            }

            int pageSize = this.pageSize;
            if (pageSize != 0) {
                json.put("pageSize", pageSize);
            }
        } catch (JSONException e) {
            // On a failed put the error is only logged, and the partly filled object is still
            // returned.
            LogUtils.logException(e);
        }

        return json;
    }
}
