/*
 * Builds a recording-list query, which RecordListResponse answers, from a list of cameras, a
 * SearchInfo filter and paging data, on top of the base fields from ErrorCodeResult.toJson. Each
 * nested part is turned into JSON by its own toJson (the camera list by JsonBean.getJSONArrayFrom)
 * only when it is set, so callers fill in the parts they need and leave the rest null.
 */
package com.belvilor.surveillance.protocol.record;

import app.fileutil.LogUtils;
import app.json.ErrorCodeResult;
import app.model.json.JsonBean;

import com.belvilor.surveillance.base.PageInfo;
import com.belvilor.surveillance.protocol.dev.CameraInfo;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @ClassName RecordListRequest.java
 * @Description 录像列表请求
 * 
 * @see RecordListResponse
 */
public class RecordListRequest extends ErrorCodeResult {

    /** 源摄像机列表 */
    private List<CameraInfo> cameraList;

    /** 前端生成的请求消息ID */
    private String clientNonce;

    /** 分页信息 */
    private PageInfo pageInfo;

    /** 过滤参数 */
    private SearchInfo searchInfo;

    public RecordListRequest(String actionName) {
        super(actionName);
    }

    public List<CameraInfo> getCameraList() {
        return cameraList;
    }

    public String getClientNonce() {
        return clientNonce;
    }

    public PageInfo getPageInfo() {
        return pageInfo;
    }

    public SearchInfo getSearchInfo() {
        return searchInfo;
    }

    public void setCameraList(List<CameraInfo> cameraList) {
        this.cameraList = cameraList;
    }

    public void setClientNonce(String clientNonce) {
        this.clientNonce = clientNonce;
    }

    public void setPageInfo(PageInfo pageInfo) {
        this.pageInfo = pageInfo;
    }

    public void setSearchInfo(SearchInfo searchInfo) {
        this.searchInfo = searchInfo;
    }

    @Override
    public JSONObject toJson() {
        JSONObject json = super.toJson();

        try {
            // The null checks keep getJSONArrayFrom and toJson from being called on a missing
            // part, so an unset list or filter just leaves its key out. cuType is fixed at 3, and
            // putOpt skips a null clientNonce.
            if (cameraList != null) {
                json.putOpt("cameraList", JsonBean.getJSONArrayFrom(cameraList));
            }
            if (searchInfo != null) {
                json.putOpt("searchInfo", searchInfo.toJson());
            }
            if (pageInfo != null) {
                json.putOpt("pageInfo", pageInfo.toJson());
            }

            // 客户端类型
            json.put("cuType", 3);
            json.putOpt("clientNonce", getClientNonce());
        } catch (JSONException e) {
            LogUtils.logException(e);
        }

        return json;
    }

}
