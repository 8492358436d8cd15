/*
 * Builds a paged login history query: the caller sets the page number and size, and toJson sends
 * them in a nested pageInfo object next to the fixed terminal type and the client nonce.
 */
package com.belvilor.surveillance.protocol.user.history;

import app.fileutil.LogUtils;
import app.json.ErrorCodeResult;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户登录历史记录请求
 *
 */
public class LoginHistoryListRequest extends ErrorCodeResult {

    /**
     * 页码
     */
    private int pageNum;

    /**
     * 每页条数
     */
    private int pageSize;

    /**
     * 客户端随机串
     */
    private String clientNonce;

    public LoginHistoryListRequest(String method){
        super(method);
    }
    
	public String getClientNonce() {
		return clientNonce;
	}

	public void setClientNonce(String clientNonce) {
		this.clientNonce = clientNonce;
	}

	/**
	 * The page fields have no getters and are read only by toJson; an unset page number or size is
	 * sent as 0.
	 */
	public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    @Override
    public JSONObject toJson() {
        JSONObject loginHistoryListRequest = super.toJson();
        try {
            JSONObject pageInfo = new JSONObject();
            pageInfo.putOpt("pageNum", pageNum);
            pageInfo.putOpt("pageSize", pageSize);
            loginHistoryListRequest.putOpt("pageInfo", pageInfo);

            // cuType is always sent as 3, and putOpt leaves out a null nonce.
            loginHistoryListRequest.put("cuType", 3);
            loginHistoryListRequest.putOpt("clientNonce", getClientNonce());
            
        } catch (JSONException ex) {
            LogUtils.logException(ex);
        }
        return loginHistoryListRequest;
    }
}
