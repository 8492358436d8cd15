/*
 * Carries the paging data of a login history reply: the total count, the current page and the page
 * size. parseFrom reads them from JSON and toJson writes them back under the same keys.
 */
package com.belvilor.surveillance.protocol.user.history;

import app.fileutil.LogUtils;
import app.model.json.JsonBean;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginHistoryListPageInfo extends JsonBean {

    /**
     * 总条数
     */
    private int totalNum;

    /**
     * 当前页
     */
    private int pageNum;

    /**
     * 每页条数
     */
    private int pageSize;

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
    public void parseFrom(JSONObject src) {
        super.parseFrom(src);
        // Each count falls back to 0 when its key is missing or not a number, so a real 0 cannot
        // be told apart from an absent value.
        setTotalNum(src.optInt("totalNum", 0));
        setPageNum(src.optInt("pageNum", 0));
        setPageSize(src.optInt("pageSize", 0));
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

    /**
     * 序列化成json对象
     *
     */
    @Override
    public JSONObject toJson() {
        JSONObject history = super.toJson();
        try {
            // The ints are never null, so all three keys are always present in the output.
            history.putOpt("totalNum", getTotalNum());
            history.putOpt("pageNum", getPageNum());
            history.putOpt("pageSize", getPageSize());
        } catch (JSONException e) {
            LogUtils.logException(e);
        }
        return history;
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
