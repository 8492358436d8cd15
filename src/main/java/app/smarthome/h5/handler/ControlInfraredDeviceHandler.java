/*
 * Reads a device id and a parameter payload from the page's JSON, sends the payload as the JSON
 * body of an infrared-parameter update for that device, and reports the result through the bridge
 * callback. Validation happens before any request. The request runs on an RxJava IO thread, and
 * its observer, on the main thread, maps the server's SmBaseEntity to a JSON reply built inline or
 * by resultJson.
 */
package app.smarthome.h5.handler;

import android.text.TextUtils;

import app.log2.TagLogger;

import app.webview.bridge.base.BaseBridgeHandler;
import app.webview.bridge.base.BridgeContext;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evrerel.universalapp.smarthome.SmBaseEntity;
import com.evrerel.universalapp.smarthome.http.api.DeviceBindApi;
import com.evrerel.universalapp.smarthome.model.SmartHomeConstant;
import com.github.lzyzsd.js.CallBackFunction;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import app.smarthome.control3.RetrofitManager;

/**
 * 控制红外设备
 *
 */
public class ControlInfraredDeviceHandler extends BaseBridgeHandler {

    public ControlInfraredDeviceHandler(BridgeContext bridgeContext) {
        super(bridgeContext);
    }

    @Override
    public String getName2() {
        return "controlInfraredDevice";
    }

    @Override
    public void handler(String data, CallBackFunction callBackFunction) {
        TagLogger.getLogger("harper control").debug(data);
        // A null parse result is turned into null fields by the next two lines, so the check below
        // rejects it.
        JSONObject jsonObject = JSON.parseObject(data);
        String deviceId = jsonObject == null ? null : jsonObject.getString("deviceId");
        // getString returns the parameters value as text, so a nested object is passed on as its
        // JSON string. For example, {"deviceId":"d1","parameters":{"power":1}} sends the body
        // {"power":1} for device d1.
        String parameters = jsonObject == null ? null : jsonObject.getString("parameters");
        // Both fields must be non-empty; if either is missing, the call fails without a request.
        if (TextUtils.isEmpty(deviceId) || TextUtils.isEmpty(parameters)) {
            callBackFunction.onCallBack(resultJson(SmartHomeConstant.SM_ANDLINK_H5_PARAM_FAILED_CODE, SmartHomeConstant.SM_ANDLINK_H5_PARAM_FAILED_DESC, SmartHomeConstant.SM_ANDLINK_H5_PARAM_FAILED_DESC));
        } else {
            RetrofitManager.getInstance().createService(DeviceBindApi.class)
                    .updateInfraredParameters(deviceId, RequestBody.create(MediaType.parse("application/json"), parameters))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<SmBaseEntity>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(SmBaseEntity value) {
                            // Code 0 replies with only {"resultCode":"0"}. Any other code is
                            // turned into a string and paired with the server's description.
                            if (value.getResultCode() == 0) {
                                JSONObject jsonObject = new JSONObject();
                                jsonObject.put("resultCode", "0");
                                callBackFunction.onCallBack(jsonObject.toString());
                            } else {
                                callBackFunction.onCallBack(resultJson("" + value.getResultCode(), value.getResultCodeDesc(), value.getResultCodeDesc()));
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Network or conversion errors are reported with the parameter-failure
                            // constants.
                            callBackFunction.onCallBack(resultJson(SmartHomeConstant.SM_ANDLINK_H5_PARAM_FAILED_CODE, SmartHomeConstant.SM_ANDLINK_H5_PARAM_FAILED_DESC, SmartHomeConstant.SM_ANDLINK_H5_PARAM_FAILED_DESC));
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }
    }

    /**
     * Gives the same three-field error shape as the other handlers, built with fastjson, with
     * every value a string.
     */
    private String resultJson(String resultCode, String resultCodeMessage, String resultCodeDesc) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("resultCode", resultCode);
        jsonObject.put("resultCodeMessage", resultCodeMessage);
        jsonObject.put("resultCodeDesc", resultCodeDesc);
        return jsonObject.toString();
    }

    @Override
    public void release() {

    }
}
