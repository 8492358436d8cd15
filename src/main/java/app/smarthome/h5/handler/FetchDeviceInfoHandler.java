/*
 * Fetches the details of one device through RawRequestService and hands the server's raw response
 * body back to the page. handler needs only a non-empty deviceId from the page's JSON. The request
 * runs on an RxJava IO thread, and BaseResultObserver delivers success or failure on the main
 * thread, where resultJson builds the error replies. release clears the repository, after which
 * handler returns without calling back.
 */
package app.smarthome.h5.handler;

import android.text.TextUtils;

import app.log2.TagLogger;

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
 * 获取设备详细信息
 *
 */
public class FetchDeviceInfoHandler extends BaseBridgeHandler {

    private RawRequestService repository;

    public FetchDeviceInfoHandler(BridgeContext bridgeContext) {
        super(bridgeContext);
        repository = new RawRequestService();
    }

    @Override
    public String getName2() {
        return "fetchDeviceInfo";
    }

    @Override
    public void handler(String data, CallBackFunction callBackFunction) {
        if (repository == null) return;
        TagLogger.getLogger("morgan").debug("morgan=" + data);
        com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(data);
        // deviceId falls back to "" when parsing yields null or the key is absent, so both cases
        // take the parameter-failure branch.
        String deviceId = jsonObject != null && jsonObject.containsKey("deviceId") ? jsonObject.getString("deviceId") : "";
        if (TextUtils.isEmpty(deviceId)) {
            callBackFunction.onCallBack(resultJson(SmartHomeConstant.SM_ANDLINK_H5_PARAM_FAILED_CODE, SmartHomeConstant.SM_ANDLINK_H5_PARAM_FAILED_DESC, SmartHomeConstant.SM_ANDLINK_H5_PARAM_FAILED_DESC));
        } else {
            ObserverTag observerTag = new ObserverTag.ObserverTagBuilder()
                    .setRetryText("/espapi/cloud/json/devices").build();
            // The second argument is passed as true on every call from this handler.
            repository.requestWithFlag(deviceId, true).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseResultObserver<ResponseBody>(observerTag) {
                @Override
                public void onSuccess(ResponseBody response, String header) {
                    // Success returns the body text unchanged, so the page receives exactly the
                    // server's reply. A null body or a read failure becomes the internet-failure
                    // reply.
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
                    // The failure code is sent as a string alongside the message.
                    callBackFunction.onCallBack(resultJson("" + code, message, message));
                }
            });
        }
    }

    /**
     * org.json put declares JSONException, so it is caught and printed, and whatever was already
     * put is returned.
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
