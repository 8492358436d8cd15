/*
 * Reads a paged agreement-list reply into a page-info object and a list of UsageAgreementListBean,
 * and writes both back out. The page info reuses the LoginHistoryListPageInfo type from the
 * login-history package. Both getters create empty defaults on first use, so callers and toJson
 * never see null.
 */
package com.belvilor.surveillance.protocol.user.agreement.list;

import app.fileutil.LogUtils;
import app.json.ApiResponse;
import app.model.json.JsonBean;
import app.netutil.StringUtils;

import com.belvilor.surveillance.protocol.user.history.LoginHistoryListPageInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class UsageAgreementListResponse extends ApiResponse {

    private LoginHistoryListPageInfo info;
    private List<UsageAgreementListBean> list;

    public LoginHistoryListPageInfo getInfo() {
        if (info == null) setInfo(new LoginHistoryListPageInfo());
        return info;
    }

    public List<UsageAgreementListBean> getList() {
        if (list == null) setList(new ArrayList<UsageAgreementListBean>());
        return list;
    }

    @Override
    public void parseFrom(JSONObject json) {

        super.parseFrom(json);
        // Each section is read as a string and parsed only when it is non-empty; when a section is
        // missing, the earlier value of that field is kept.
        String pageInfo = JsonBean.obtString(json, "pageInfo");
        if (!StringUtils.isEmpty(pageInfo)) {
            setInfo(new LoginHistoryListPageInfo());
            getInfo().parseFrom(pageInfo);
        }

        String listJson = JsonBean.obtString(json, "agreementHistoryList");
        if (!StringUtils.isEmpty(listJson)) {
            setList(JsonBean.parseJsonList(UsageAgreementListBean.class, listJson));
        }
    }

    public void setInfo(LoginHistoryListPageInfo info) {

        this.info = info;
    }

    public void setList(List<UsageAgreementListBean> list) {

        this.list = list;
    }

    @Override
    public JSONObject toJson() {

        JSONObject json = super.toJson();

        try {
            // Going through the getters means a response that was never parsed still writes an
            // empty pageInfo and list rather than leaving them out.
            json.putOpt("pageInfo", getInfo().toJson());
            json.putOpt("agreementHistoryList", JsonBean.getJSONStringFrom(getList()));
        } catch (JSONException e) {
            LogUtils.logException(e);
        }
        return json;
    }
}
