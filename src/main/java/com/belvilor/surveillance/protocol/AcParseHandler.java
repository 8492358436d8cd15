/*
 * Sends request objects as JSON and turns each JSON reply into an ApiResponse. exePost serializes
 * the request, adds appID when one was set, and hands the result to RequestManager under the
 * request's message mark. parseResponse maps resultCode to a numeric ret, copies resultDesc into
 * the message, and then lets the response parse its own fields.
 */
package com.belvilor.surveillance.protocol;

import app.fileutil.LogUtils;
import app.json.ApiResponse;
import app.json.ErrorCodeResult;
import app.json.JsonCallback;
import lib.common.net.request.RequestManager;
import app.netutil.CommonUtils;
import app.netutil.StringUtils;

import com.belvilor.base.json.HttpJsonHandler;

import org.json.JSONException;
import org.json.JSONObject;

/***************************************************
 * 功能描述： 通用接口响应的处理类
 *
 *
 ***************************************************/
public class AcParseHandler implements HttpJsonHandler.ParseHandler {

    private String appId;

    /**
     * 构造通用接口响应的处理类的实例。
     */
    public AcParseHandler() {
        super();
    }


    @Override
    public int exePost(JsonCallback callback, ErrorCodeResult request) {
        JSONObject jsonObject = request.toJson();
        // setAppId must be called before exePost for appID to be sent. A null or empty value sends
        // no appID.
        if (!StringUtils.isEmpty(appId)) {
            try {
                jsonObject.putOpt("appID", appId);
            } catch (JSONException e) {
                LogUtils.logException(e);
            }
        }
        return RequestManager.getInstance().sendRequest(request.getMsgMark(), jsonObject, callback);
    }

    @Override
    public void parseResponse(ApiResponse response, JSONObject object) {
        int ret = response.getRet();
        int errorCode = 0;

        String resultCode = object.optString("resultCode");
        // "00000000" keeps errorCode at 0, and any other non-empty code is parsed below.
        if (null == resultCode || resultCode.isEmpty()) {
            // 无resultCode字段，返回错误码
            errorCode = 3100007;
        } else if (!"00000000".equals(resultCode)) {
            // 去除开始的0字符：为了能够转换为数字
            int start = 0;
            // Leading zeros are stripped before parsing, e.g. "00001234" becomes "1234". The
            // current ret is passed along to parseResultCode.
            while (start < resultCode.length() && resultCode.charAt(start) == '0') {
                start++;
            }
            errorCode = CommonUtils.parseResultCode(resultCode.substring(start), ret);
        }


        // 更新错误码
        response.setRet(errorCode);
        response.setRetMsg(object.optString("resultDesc"));

        // 解析请求对象
        response.parseFrom(object);
    }

    @Override
    public void handleError(ApiResponse response) {

    }

    public void setAppId(String appId) {
        this.appId = appId;
    }
}
