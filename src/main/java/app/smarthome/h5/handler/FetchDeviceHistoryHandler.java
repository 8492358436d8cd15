/*
 * Serves a web-page bridge call that asks for a device's parameter history by date. handler parses
 * the JSON argument and requires deviceId and startDate. It copies the optional query settings
 * into a map and the paramName array into a list, then sends them through historyApi on an IO
 * thread. The page gets the raw response body back unchanged as a string. Missing input, an
 * unreadable body or a failed request each produce a resultCode/resultCodeMessage/resultCodeDesc
 * object instead. release drops historyApi, after which handler stops answering.
 */
package app.smarthome.h5.handler;

import android.text.TextUtils;

import app.network.observer.ObserverTag;
import app.event2.BaseResultObserver;
import app.smarthome.control3.RawRequestService;
import app.webview.bridge.base.BaseBridgeHandler;
import app.webview.bridge.base.BridgeContext;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.evrerel.universalapp.smarthome.model.SmartHomeConstant;
import com.github.lzyzsd.js.CallBackFunction;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class FetchDeviceHistoryHandler extends BaseBridgeHandler {

    /**
     * Created in the constructor and set to null by release; handler checks it before doing any
     * work.
     */
    private RawRequestService historyApi;

    public FetchDeviceHistoryHandler(BridgeContext bridgeContext) {
        super(bridgeContext);
        this.historyApi = new RawRequestService();
    }

    /**
     * Static route to the private builder, used by the response observer to format its error
     * replies.
     */
    public static String buildErrorJson(FetchDeviceHistoryHandler handler, String code, String msg, String desc) {
        return handler.buildResultJson(code, msg, desc);
    }

    /**
     * Builds the three-field error reply; the keys are fixed literals and the values are strings,
     * so the catch only guards org.json's checked exception.
     */
    private String buildResultJson(String code, String msg, String desc) {
        JSONObject obj = new JSONObject();

        try {
            obj.put("resultCode", code);
            obj.put("resultCodeMessage", msg);
            obj.put("resultCodeDesc", desc);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return obj.toString();
    }

    @Override
    public String getName2() {
        // Name under which the page invokes this handler.
        return "fetchDeviceHistoryParam";
    }

    @Override
    public void release() {
        this.historyApi = null;
    }

    @Override
    public void handler(String data, CallBackFunction function) {
        // Once release has run, the call is dropped without invoking the callback, so the page
        // gets no reply.
        if (historyApi == null) {
            return;
        }

        // A null parse result is replaced by an empty object, so the required-field check below
        // reports the parameter failure instead of dereferencing null.
        com.alibaba.fastjson.JSONObject param = JSON.parseObject(data);
        if (param == null) param = new com.alibaba.fastjson.JSONObject();
        Map<String, Object> params = new HashMap<>();
        String deviceId = "";
        // -1 marks "not supplied", so a caller passing startDate -1 is rejected the same as one
        // omitting it.
        long startDate = -1;

        if (param.containsKey("deviceId")) {
            deviceId = param.getString("deviceId");
        }

        if (param.containsKey("startDate")) {
            startDate = param.getLong("startDate");
        }

        if (TextUtils.isEmpty(deviceId) || startDate == -1) {
            function.onCallBack(this.buildResultJson(SmartHomeConstant.SM_ANDLINK_H5_PARAM_FAILED_CODE, SmartHomeConstant.SM_ANDLINK_H5_PARAM_FAILED_DESC, SmartHomeConstant.SM_ANDLINK_H5_PARAM_FAILED_DESC));
            return;
        }

        // Optional settings are added only when their key is present, so absent ones are left out
        // of the request rather than sent as defaults.
        if (param.containsKey("endDate")) {
            params.put("endDate", param.getLong("endDate").longValue());
        }

        // Parameter names travel separately from the map; an absent or null paramName leaves the
        // list empty.
        ArrayList<String> paramNames = new ArrayList<>();
        if (param.containsKey("paramName")) {
            com.alibaba.fastjson.JSONArray array = param.getJSONArray("paramName");

            if (array != null) {
                for (int i = 0; i < array.size(); i++) {
                    // Each element is stringified, so ["temp", 3] becomes "temp" and "3".
                    paramNames.add(array.get(i).toString());
                }
            }
        }

        if (param.containsKey("ignoreInitValue")) {
            // getBooleanValue here and getIntValue below yield false and 0 when the key is present
            // but its value is null.
            params.put("ignoreInitValue", param.getBooleanValue("ignoreInitValue"));
        }

        if (param.containsKey("index")) {
            params.put("index", param.getString("index"));
        }

        if (param.containsKey("interval")) {
            params.put("interval", param.getString("interval"));
        }

        if (param.containsKey("aggregation")) {
            params.put("aggregation", param.getIntValue("aggregation"));
        }

        if (param.containsKey("reduceNoise")) {
            params.put("reduceNoise", param.getBooleanValue("reduceNoise"));
        }

        // The retry text carries the endpoint template; the concrete ids are not substituted into
        // it.
        ObserverTag tag = new ObserverTag.ObserverTagBuilder()
                .setRetryText("espapi/cloud/json/devices/{deviceId}/parametersByDate/{startDate}")
                .build();

        // The request runs on the IO scheduler and the observer callbacks run on the main thread,
        // where the bridge callback is invoked.
        historyApi.requestWithOptionalList(deviceId, startDate, params, paramNames)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseResultObserver<ResponseBody>(tag) {
                    @Override
                    public void onSuccess(ResponseBody body, String msg) {
                        String result;
                        try {
                            // The body is read once into a string; a null body and an IOException
                            // during the read both become the internet-failure reply.
                            result = body != null ? body.string() : buildErrorJson(FetchDeviceHistoryHandler.this, SmartHomeConstant.SM_ANDLINK_H5_INTERNET_FAILED_CODE, SmartHomeConstant.SM_ANDLINK_H5_INTERNET_FAILED_DESC, SmartHomeConstant.SM_ANDLINK_H5_INTERNET_FAILED_DESC);
                        } catch (IOException e) {
                            result = buildErrorJson(FetchDeviceHistoryHandler.this, SmartHomeConstant.SM_ANDLINK_H5_INTERNET_FAILED_CODE, SmartHomeConstant.SM_ANDLINK_H5_INTERNET_FAILED_DESC, SmartHomeConstant.SM_ANDLINK_H5_INTERNET_FAILED_DESC);
                        }
                        function.onCallBack(result);
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        // The observer's numeric code is turned into a string, and the message
                        // fills both text fields.
                        String errorJson = buildErrorJson(FetchDeviceHistoryHandler.this, code + "", msg, msg);
                        function.onCallBack(errorJson);
                    }
                });
    }
}
