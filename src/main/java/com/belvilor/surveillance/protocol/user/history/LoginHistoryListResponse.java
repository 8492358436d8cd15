/*
 * Reads and writes the reply to a login history query. parseFrom fills a page-info bean from the
 * nested pageInfo value and a list of entry beans from loginHistoryList, and toJson writes both
 * back under the same keys. Both getters create and store empty defaults on demand, so callers
 * never get null and toJson always emits a pageInfo object.
 */
package com.belvilor.surveillance.protocol.user.history;

import app.fileutil.LogUtils;
import app.json.ApiResponse;
import app.model.json.JsonBean;
import app.netutil.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginHistoryListResponse extends ApiResponse {

    /**
     * 分页信息
     */
    private LoginHistoryListPageInfo info;

    /**
     * 登陆历史列表
     */
    private List<LoginHistoryListBean> list;

    public LoginHistoryListPageInfo getInfo() {
        if (null == this.info) {
            setInfo(new LoginHistoryListPageInfo());
        }
        return info;
    }

    public List<LoginHistoryListBean> getList() {
        if (null == this.list) {
            setList(new ArrayList<LoginHistoryListBean>());
        }
        return list;
    }

    @Override
    public void parseFrom(JSONObject src) {
        super.parseFrom(src);

        String jsonPageInfo = JsonBean.obtString(src, "pageInfo");
        // When pageInfo is missing or empty, the previous info is kept; otherwise a new bean
        // replaces it before parsing, so no old counts carry over.
        if (!StringUtils.isEmpty(jsonPageInfo)) {
            setInfo(new LoginHistoryListPageInfo());
            getInfo().parseFrom(jsonPageInfo);
        }

        String jsonHistory = JsonBean.obtString(src, "loginHistoryList");
        // An empty loginHistoryList likewise leaves the current list untouched rather than
        // clearing it.
        if (!StringUtils.isEmpty(jsonHistory)) {
            setList(JsonBean.parseJsonList(LoginHistoryListBean.class, jsonHistory));
        }
    }

    public void setInfo(LoginHistoryListPageInfo info) {
        this.info = info;
    }

    public void setList(List<LoginHistoryListBean> list) {
        this.list = list;
    }

    /**
     * 序列化成json
     *
     */
    @Override
    public JSONObject toJson() {
        JSONObject loginHistoryListResponse = super.toJson();
        try {
            loginHistoryListResponse.putOpt("pageInfo", getInfo().toJson());
            // The list goes through JsonBean.getJSONStringFrom, and putOpt adds the result only if
            // it is not null.
            loginHistoryListResponse.putOpt("loginHistoryList", JsonBean.getJSONStringFrom(getList()));
        } catch (JSONException ex) {
            LogUtils.logException(ex);
        }
        return loginHistoryListResponse;
    }
}
