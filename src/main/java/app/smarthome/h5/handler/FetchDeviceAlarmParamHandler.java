/*
 * Collects alarm query filters from the page's JSON and fetches the device's alarms through
 * RawRequestService, passing the server's response body back to the page verbatim. deviceId and
 * startDate are required and are checked before the optional endDate, alertType and locationId are
 * added to the query map. The request runs on an RxJava IO thread, and BaseResultObserver delivers
 * onSuccess or onFailed on the main thread; resultJson builds the error replies. After release the
 * repository is null, and further calls return without answering.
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
import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取设备的所有的告警信息
 *
 */
public class FetchDeviceAlarmParamHandler extends BaseBridgeHandler {

    /**
     * Set in the constructor and cleared by release; handler checks it before doing anything.
     */
    private RawRequestService repository;

    public FetchDeviceAlarmParamHandler(BridgeContext bridgeContext) {
        super(bridgeContext);
        repository = new RawRequestService();
    }

    @Override
    public String getName2() {
        return "fetchDeviceAlarmParam";
    }

    @Override
    public void handler(String data, CallBackFunction callBackFunction) {
        if (repository == null) return;
        com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(data);
        // A null parse result is replaced by an empty object, so the containsKey checks below need
        // no null guard; such a request then fails validation.
        if (jsonObject == null) jsonObject = new com.alibaba.fastjson.JSONObject();
        String deviceId = "";
        // -1 marks startDate as absent, so a page that sends startDate -1 is treated the same as
        // one that omits it.
        long startDate = -1;

        Map<String, Object> queryMap = new HashMap<>();
        if (jsonObject.containsKey("deviceId")) {
            deviceId = jsonObject.getString("deviceId");
            queryMap.put("deviceId", deviceId);
        }
        if (jsonObject.containsKey("startDate")) {
            startDate = jsonObject.getLong("startDate");
            queryMap.put("startDate", startDate);
        }

        // For example, {"deviceId":"d1","startDate":1000} passes with queryMap {deviceId=d1,
        // startDate=1000}. Dropping either key fails here without a request.
        if (TextUtils.isEmpty(deviceId) || startDate == -1) {

            callBackFunction.onCallBack(resultJson(SmartHomeConstant.SM_ANDLINK_H5_PARAM_FAILED_CODE, SmartHomeConstant.SM_ANDLINK_H5_PARAM_FAILED_DESC, SmartHomeConstant.SM_ANDLINK_H5_PARAM_FAILED_DESC));
        } else {
            // Optional filters are added only after validation, and only when their key is
            // present.
            if (jsonObject.containsKey("endDate")) {
                long endDate = jsonObject.getLong("endDate");
                queryMap.put("endDate", endDate);
            }
            if (jsonObject.containsKey("alertType")) {
                String alertType = jsonObject.getString("alertType");
                queryMap.put("alertType", alertType);
            }
            if (jsonObject.containsKey("locationId")) {
                String locationId = jsonObject.getString("locationId");
                queryMap.put("locationId", locationId);
            }



            ObserverTag observerTag = new ObserverTag.ObserverTagBuilder()
                    .setRetryText("espapi/cloud/json/alerts").build();
            // deviceId and startDate are passed both as separate arguments and inside queryMap.
            repository.requestWithParams(deviceId, startDate, queryMap).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseResultObserver<ResponseBody>(observerTag) {
                @Override
                public void onSuccess(ResponseBody response, String header) {
                    // On success the body string is returned as it is. Reading it can fail with
                    // IOException, which, like a null body, becomes the internet-failure reply.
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
                    // The observer's failure code is turned into a string, e.g. 404 becomes "404",
                    // and the message is used for both text fields.
                    callBackFunction.onCallBack(resultJson("" + code, message, message));
                }
            });
        }
    }

    /**
     * Uses org.json, whose put declares JSONException. A failure is only printed, and the object
     * built so far is returned.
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
