/*
 * Builds the JSON body for a paged agreement-list query. The page number and size are nested under
 * pageInfo, and a fixed cuType and an optional clientNonce are added to the base class's object.
 */
package com.belvilor.surveillance.protocol.user.agreement.list;

import app.fileutil.LogUtils;
import app.json.ErrorCodeResult;

import org.json.JSONException;
import org.json.JSONObject;

public class UsageAgreementListRequest extends ErrorCodeResult {

    /** 页码 */
    private int pageNum;

    /** 每页的条数 */
    private int pageSize;

    /** clientNonce */
    private String clientNonce;

    public UsageAgreementListRequest(String uri) {

        super(uri);
    }

    public String getClientNonce() {

        return clientNonce;
    }

    public void setClientNonce(String clientNonce) {

        this.clientNonce = clientNonce;
    }

    /**
     * @param pageNum
     *            the pageNum to set
     */
    public void setPageNum(int pageNum) {

        this.pageNum = pageNum;
    }

    /**
     * @param pageSize
     *            the pageSize to set
     */
    public void setPageSize(int pageSize) {

        this.pageSize = pageSize;
    }

    @Override
    public JSONObject toJson() {

        JSONObject json = super.toJson();

        try {
            // Page values sit in their own nested object and are sent as 0 if never set; for
            // example, setPageNum(2) and setPageSize(20) give
            // "pageInfo":{"pageNum":2,"pageSize":20}.
            JSONObject jsonObject = new JSONObject();
            jsonObject.putOpt("pageNum", pageNum);
            jsonObject.putOpt("pageSize", pageSize);

            json.putOpt("pageInfo", jsonObject);

            json.putOpt("cuType", 3);
            // putOpt omits clientNonce when it was never set.
            json.putOpt("clientNonce", getClientNonce());
        } catch (JSONException e) {
            LogUtils.logException(e);
        }

        return json;
    }
}
