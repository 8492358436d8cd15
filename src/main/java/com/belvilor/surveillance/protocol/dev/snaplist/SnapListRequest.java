/*
 * Serialises a snapshot list query into a request body. toJson starts from the ErrorCodeResult
 * base JSON and copies agentType to the top level. It nests page number and size under pageInfo
 * and adds the camera array only when cameras are given. It then nests the time window under
 * searchInfo and finishes with the fixed cuType and the client nonce.
 */
package com.belvilor.surveillance.protocol.dev.snaplist;

import app.fileutil.LogUtils;
import app.json.ErrorCodeResult;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设备抓拍列表请求
 */
public class SnapListRequest extends ErrorCodeResult {

    private String clientNonce;
    private SnapListReqBean reqBean;

    public SnapListRequest(String url) {
        super(url);
    }

    public String getClientNonce() {
        return clientNonce;
    }

    public SnapListReqBean getSnapListReqBean() {
        return reqBean;
    }

    public void setClientNonce(String clientNonce) {
        this.clientNonce = clientNonce;
    }

    public void setSnapListReqBean(SnapListReqBean reqBean) {
        this.reqBean = reqBean;
    }

    @Override
    public JSONObject toJson() {
        // setSnapListReqBean must have been called before this method, since every field is read
        // from that bean.
        JSONObject json = super.toJson();

        try {
            json.putOpt( "agentType", getSnapListReqBean().getAgentType() ) ;

            JSONObject pageJson = new JSONObject();
            pageJson.putOpt("pageNum", getSnapListReqBean().getPageNum());
            pageJson.putOpt("pageSize", getSnapListReqBean().getPageSize());
            json.putOpt( "pageInfo", pageJson ) ;


            // 摄像机列表为空时不写入
            if (!getSnapListReqBean().getCameraList().isEmpty()) {
               // Cameras are copied one by one in list order, so duplicates in the list also
               // appear in the array.
               JSONArray cameras = new JSONArray();
                for (String cam : getSnapListReqBean().getCameraList() ) {

                    cameras.put( cam ) ;
                }

                json.putOpt("cameraList", cameras);
            }

            JSONObject searchJson = new JSONObject();
            // putOpt drops a null begin or end time, but searchInfo itself is always added,
            // possibly as an empty object.
            searchJson.putOpt("beginTime", getSnapListReqBean().getBeginTime());
            searchJson.putOpt("endTime", getSnapListReqBean().getEndTime());
            json.putOpt( "searchInfo", searchJson ) ;

            json.put("cuType", 3);
            json.putOpt("clientNonce", getClientNonce());
        } catch (JSONException e) {
            LogUtils.logException(e);
        }

        return json;
    }
}
