/*
 * Sends a control-parameter payload for one device through RawRequestService and passes the
 * server's raw response body back to the page. handler checks for a deviceId and a parameters
 * object, rewraps the object as {"parameters":...} and posts it as a JSON string. The request runs
 * on an RxJava IO thread, and BaseResultObserver reports on the main thread. resultJson builds
 * every error reply, and release clears the repository, so later calls return without a reply.
 */
package app.smarthome.h5.handler;

import android.text.TextUtils;

import app.webview.bridge.base.BaseBridgeHandler;
import app.webview.bridge.base.BridgeContext;

import app.network.observer.ObserverTag;

import app.event2.BaseResultObserver;

import app.smarthome.control3.RawRequestService;

import com.alibaba.fastjson.JSON;
import com.evrerel.universalapp.smarthome.model.SmartHomeConstant;
import com.github.lzyzsd.js.CallBackFunction;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 向设备发送控制指令，通用协议设备调用控制参数传输
 *
 */
public class FetchDeviceControlParamHandler extends BaseBridgeHandler {

    private RawRequestService repository;

    public FetchDeviceControlParamHandler(BridgeContext bridgeContext) {
        super(bridgeContext);
        repository = new RawRequestService();
    }

    @Override
    public String getName2() {
        return "fetchDeviceControlParam";
    }

    @Override
    public void handler(String data, CallBackFunction callBackFunction) {
        if (repository == null) return;
        // A null parse result is replaced by an empty object, which then fails the check below.
        com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(data);
        if (jsonObject == null) jsonObject = new com.alibaba.fastjson.JSONObject();
        String deviceId = jsonObject.getString("deviceId");
        // parameters must be a JSON object; if it is missing, the value is null and the page gets
        // the parameter-failure reply.
        com.alibaba.fastjson.JSONObject parameters = jsonObject.getJSONObject("parameters");
        if (TextUtils.isEmpty(deviceId) || parameters == null) {

            callBackFunction.onCallBack(resultJson(SmartHomeConstant.SM_ANDLINK_H5_PARAM_FAILED_CODE, SmartHomeConstant.SM_ANDLINK_H5_PARAM_FAILED_DESC, SmartHomeConstant.SM_ANDLINK_H5_PARAM_FAILED_DESC));
        } else {
            // Only parameters is forwarded, and any other keys from the page are dropped. For
            // example, {"deviceId":"d1","parameters":{"power":1}} posts {"parameters":{"power":1}}
            // for d1.
            com.alibaba.fastjson.JSONObject requestJson = new com.alibaba.fastjson.JSONObject();
            requestJson.put("parameters", parameters);
            String parametersString = requestJson.toJSONString();
            ObserverTag observerTag = new ObserverTag.ObserverTagBuilder()
                    .setRetryText("espapi/cloud/json/devices/{deviceId}/parameters").build();
            repository.requestWithJsonBody(deviceId, parametersString).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseResultObserver<ResponseBody>(observerTag) {
                @Override
                public void onSuccess(ResponseBody response, String header) {
                    // Success returns the body text unchanged. A null body or a read failure
                    // becomes the internet-failure reply.
                    String reply = "";
                    if (response != null) {
                        try {
                            reply = response.string();
                        } catch (IOException e) {
                            reply = resultJson(SmartHomeConstant.SM_ANDLINK_H5_INTERNET_FAILED_CODE, SmartHomeConstant.SM_ANDLINK_H5_INTERNET_FAILED_DESC, SmartHomeConstant.SM_ANDLINK_H5_INTERNET_FAILED_DESC);
                        }
                    } else {
                        reply = resultJson(SmartHomeConstant.SM_ANDLINK_H5_INTERNET_FAILED_CODE, SmartHomeConstant.SM_ANDLINK_H5_INTERNET_FAILED_DESC, SmartHomeConstant.SM_ANDLINK_H5_INTERNET_FAILED_DESC);
                    }
                    callBackFunction.onCallBack(reply);
                }

                @Override
                public void onFailed(int code, String message) {
                    // The failure code is passed on as a string, with the message used as both
                    // message and description.
                    callBackFunction.onCallBack(resultJson("" + code, message, message));
                }
            });
        }
    }

    /**
     * org.json put declares JSONException, so it is caught and printed; the partly built object is
     * still returned.
     */
    private String resultJson(String resultCode, String resultCodeMessage, String resultCodeDesc) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("resultCode", resultCode);
            jsonObject.put("resultCodeMessage", resultCodeMessage);
            jsonObject.put("resultCodeDesc", resultCodeDesc);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject.toString();
    }

    @Override
    public void release() {
        repository = null;
    }
}
