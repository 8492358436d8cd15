/*
 * Request body for the most recent alarms. It adds only the client type and an optional client
 * nonce to the base ErrorCodeResult JSON.
 */
package com.belvilor.surveillance.protocol.alarm;

import app.fileutil.LogUtils;
import app.json.ErrorCodeResult;

import com.belvilor.surveillance.protocol.AcProtocol;

import org.json.JSONException;
import org.json.JSONObject;

/***************************************************
 * 功能描述：获取最近告警接口申请对象
 *
 *
 ***************************************************/
public class AlarmRecentRequest extends ErrorCodeResult {

    private String clientNonce;

   /**
    * 创建类AlarmRecentRequest的实例</p>
    *
    */
   public AlarmRecentRequest(String id) {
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
        JSONObject json = super.toJson();

        try{
            // cuType is always written as 3, and a null nonce is skipped by putOpt. A
            // JSONException is only logged before the object is returned.
            json.put("cuType", AcProtocol.CU_TYPE_ANDROID);
            json.putOpt("clientNonce", getClientNonce());
        }catch(JSONException e){
            LogUtils.logException(e);
        }
        return json;
    }


}
