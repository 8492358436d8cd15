/*
 * Forwards a JSON string from the web page, unchanged, as the body of an infrared-device add
 * request, then reports the outcome to the page through the bridge callback. handler rejects empty
 * input at once. Otherwise the request runs on an RxJava IO thread, and the observer, on the
 * Android main thread, turns the server's SmBaseEntity into a small JSON reply. resultJson builds
 * the three-field error reply used on every failure path.
 */
package app.smarthome.h5.handler;

import android.text.TextUtils;

import app.log2.TagLogger;

import app.webview.bridge.base.BaseBridgeHandler;
import app.webview.bridge.base.BridgeContext;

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
 * 绑定红外设备
 *
 */
public class BindInfraredDeviceHandler extends BaseBridgeHandler {

    public BindInfraredDeviceHandler(BridgeContext bridgeContext) {
        super(bridgeContext);
    }

    @Override
    public String getName2() {
        return "bindInfraredDevice";
    }

    @Override
    public void handler(String data, CallBackFunction callBackFunction) {
        TagLogger.getLogger("harper bind").debug(data);
        // TextUtils.isEmpty covers both null and "", so either case answers at once with the
        // parameter-failure reply and sends no request.
        if (TextUtils.isEmpty(data)) {
            callBackFunction.onCallBack(resultJson(SmartHomeConstant.SM_ANDLINK_H5_PARAM_FAILED_CODE, SmartHomeConstant.SM_ANDLINK_H5_PARAM_FAILED_DESC, SmartHomeConstant.SM_ANDLINK_H5_PARAM_FAILED_DESC));
            return;
        }
        // The body is the raw data string. No field is checked here, so any non-empty text is sent
        // as it is.
        RetrofitManager.getInstance().createService(DeviceBindApi.class)
                .addInfraredDevice(RequestBody.create(MediaType.parse("application/json"), data))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<SmBaseEntity>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(SmBaseEntity value) {
                        // A result code of 0 means success and yields only {"resultCode":"0"}. Any
                        // other code, e.g. 1002, is returned as the string "1002", with the
                        // server's description used as both message and description.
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
                        // Any transport or conversion error is reported with the same
                        // parameter-failure constants as empty input.
                        callBackFunction.onCallBack(resultJson(SmartHomeConstant.SM_ANDLINK_H5_PARAM_FAILED_CODE, SmartHomeConstant.SM_ANDLINK_H5_PARAM_FAILED_DESC, SmartHomeConstant.SM_ANDLINK_H5_PARAM_FAILED_DESC));
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Builds {resultCode, resultCodeMessage, resultCodeDesc} with fastjson, keeping all three
     * values as strings so success and error replies share the string-typed resultCode.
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
