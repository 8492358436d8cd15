/*
 * Request body for fetching the alarm configuration. Beyond the base ErrorCodeResult fields it
 * carries only the client type and an optional client nonce.
 */
package com.belvilor.surveillance.protocol.alarm;

import app.fileutil.LogUtils;
import app.json.ErrorCodeResult;

import com.belvilor.surveillance.protocol.AcProtocol;

import org.json.JSONException;
import org.json.JSONObject;

/***************************************************
 * 功能描述：警告配置获取接口申请对象
 *
 *
 ***************************************************/
public class AlarmConfigGetRequest extends ErrorCodeResult {

    private String clientNonce;

   /**
    * 创建类AlarmConfigGetRequest的实例</p>
    *
    * @param id
    */
   public AlarmConfigGetRequest(String id) {
       super(id);
   }

    /**
     * 功能描述：请求参数排重
     *
     * @return the clientNonce
     */
    public String getClientNonce() {
        return clientNonce;
    }

    public void setClientNonce(String clientNonce) {
        this.clientNonce = clientNonce;
    }


    @Override
    public JSONObject toJson() {
        JSONObject jsonObject = super.toJson();
        try {
            // cuType is always written, and clientNonce is left out while null because putOpt
            // ignores null values. A JSONException is logged and the object built so far is
            // returned.
            jsonObject.put("cuType", AcProtocol.CU_TYPE_ANDROID);
            jsonObject.putOpt("clientNonce", getClientNonce());
        } catch (JSONException e) {
            LogUtils.logException(e);
        }
        return jsonObject;
    }

}
