/*
 * Fetches the current parameter values of one device through RawRequestService, optionally
 * narrowed by lists of parameter names and indexes, and returns the server's raw response body to
 * the page. handler requires a deviceId, builds both lists from the page's JSON arrays, then runs
 * the request on an RxJava IO thread, with BaseResultObserver reporting on the main thread.
 * resultJson builds the error replies. Once release has cleared the repository, the handler
 * returns without answering.
 */
package app.smarthome.h5.handler;

import android.text.TextUtils;

import app.webview.bridge.base.BaseBridgeHandler;
import app.webview.bridge.base.BridgeContext;

import app.network.observer.ObserverTag;

import app.event2.BaseResultObserver;

import app.smarthome.control3.RawRequestService;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.evrerel.universalapp.smarthome.model.SmartHomeConstant;
import com.github.lzyzsd.js.CallBackFunction;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取设备的属性信息
 *
 */
public class FetchDeviceCurrentParamHandler extends BaseBridgeHandler {

    private RawRequestService repository;

    public FetchDeviceCurrentParamHandler(BridgeContext bridgeContext) {
        super(bridgeContext);
        repository = new RawRequestService();
    }

    @Override
    public String getName2() {
        return "fetchDeviceCurrentParam";
    }

    @Override
    public void handler(String data, CallBackFunction callBackFunction) {
        // After release this returns with no callback, so the page gets no reply.
        if (repository == null) return;
        com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(data);
        // A null parse result becomes an empty object, which leaves deviceId empty and fails the
        // check below.
        if (jsonObject == null) jsonObject = new com.alibaba.fastjson.JSONObject();
        String deviceId = "";
        if (jsonObject.containsKey("deviceId")) {
            deviceId = jsonObject.getString("deviceId");
        }

        if (TextUtils.isEmpty(deviceId)) {
            callBackFunction.onCallBack(resultJson(SmartHomeConstant.SM_ANDLINK_H5_PARAM_FAILED_CODE, SmartHomeConstant.SM_ANDLINK_H5_PARAM_FAILED_DESC, SmartHomeConstant.SM_ANDLINK_H5_PARAM_FAILED_DESC));
        } else {
            // Each array element is converted with toString, so paramName ["temp"] and paramIndex
            // [1,2] give the lists ["temp"] and ["1","2"].
            ArrayList<String> paramNames = new ArrayList<>();
            // A missing key or a null array leaves the list empty, and empty lists are still
            // passed to the request.
            if (jsonObject.containsKey("paramName")) {
                JSONArray jsonArray = jsonObject.getJSONArray("paramName");
                if (jsonArray != null) {
                    for (int i = 0; i < jsonArray.size(); i++) {
                        paramNames.add(jsonArray.get(i).toString());
                    }
                }
            }
            ArrayList<String> paramIndexes = new ArrayList<>();
            if (jsonObject.containsKey("paramIndex")) {
                JSONArray jsonArray = jsonObject.getJSONArray("paramIndex");
                if (jsonArray != null) {
                    for (int i = 0; i < jsonArray.size(); i++) {
                        paramIndexes.add(jsonArray.get(i).toString());
                    }
                }
            }

            // The retry text is the path with "deviceId=" and the id appended directly after it.
            ObserverTag tag = new ObserverTag.ObserverTagBuilder()
                    .setRetryText("espapi/cloud/json/devices/{deviceId}/parameters" + "deviceId=" + deviceId)
                    .build();
            repository.requestWithLists(deviceId, paramNames, paramIndexes).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseResultObserver<ResponseBody>(tag) {
                @Override
                public void onSuccess(ResponseBody response, String header) {
                    // The body text is returned untouched. A null body or an IOException becomes
                    // the internet-failure reply.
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
                    // The failure code becomes a string, e.g. 500 becomes "500", and the message
                    // is used for both text fields.
                    callBackFunction.onCallBack(resultJson("" + code, message, message));
                }
            });
        }
    }

    /**
     * Built with org.json. A JSONException from put is printed, and the object is returned as
     * built so far.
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
