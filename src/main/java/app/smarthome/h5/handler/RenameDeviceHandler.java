/*
 * Renames a device at a web page's request by sending its new description to
 * DeviceBindApi.updateDevice. handler requires deviceId and desc and wraps desc in a device object
 * marked newDevice false. It answers the page with {"resultCode":"0"} on success and a three-field
 * error object otherwise.
 */
package app.smarthome.h5.handler;

import android.text.TextUtils;

import app.log2.TagLogger;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evrerel.universalapp.smarthome.SmBaseEntity;
import com.evrerel.universalapp.smarthome.http.api.DeviceBindApi;
import app.smarthome.control3.RetrofitManager;
import app.webview.bridge.base.BaseBridgeHandler;
import app.webview.bridge.base.BridgeContext;
import com.evrerel.universalapp.smarthome.model.SmartHomeConstant;
import com.github.lzyzsd.js.CallBackFunction;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class RenameDeviceHandler extends BaseBridgeHandler {

    public RenameDeviceHandler(BridgeContext bridgeContext) {
        super(bridgeContext);
    }

    public static String buildErrorJson(RenameDeviceHandler handler, String code, String msg, String desc) {
        return handler.buildResultJson(code, msg, desc);
    }

    /**
     * Uses fastjson's JSONObject, so unlike the org.json builders in the other handlers nothing
     * here throws a checked exception.
     */
    private String buildResultJson(String code, String msg, String desc) {
        JSONObject obj = new JSONObject();

        obj.put("resultCode", code);
        obj.put("resultCodeMessage", msg);
        obj.put("resultCodeDesc", desc);

        return obj.toString();
    }

    @Override
    public String getName2() {
        return "renameDevice";
    }

    @Override
    public void release() {

    }

    @Override
    public void handler(String data, CallBackFunction function) {
        TagLogger.getLogger("mlee rename").debug(data);
        com.alibaba.fastjson.JSONObject param = JSON.parseObject(data);
        // A null parse becomes an empty object, so getString returns null and the check below
        // rejects the call.
        if (param == null) param = new com.alibaba.fastjson.JSONObject();
        String deviceId = param.getString("deviceId");
        String desc = param.getString("desc");

        if (TextUtils.isEmpty(deviceId) || TextUtils.isEmpty(desc)) {
            function.onCallBack(this.buildResultJson(SmartHomeConstant.SM_ANDLINK_H5_PARAM_FAILED_CODE, SmartHomeConstant.SM_ANDLINK_H5_PARAM_FAILED_DESC, SmartHomeConstant.SM_ANDLINK_H5_PARAM_FAILED_DESC));
            return;
        }

        // Body sent: {"device":{"desc":<desc>,"newDevice":false}}.
        JSONObject body = new JSONObject();
        JSONObject device = new JSONObject();
        device.put("desc", desc);
        device.put("newDevice", false);
        body.put("device", device);
        String jsonData = body.toJSONString();

        // A plain RxJava Observer is used, so only onNext and onError produce replies; the
        // Disposable from onSubscribe is not kept.
        RetrofitManager.getInstance().createService(DeviceBindApi.class).updateDevice(deviceId, RequestBody.create(MediaType.parse("application/json"), jsonData))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<SmBaseEntity>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(SmBaseEntity response) {
                        // Success reports resultCode as the string "0". Any other code is echoed
                        // with the server's description as both message and description, so code 5
                        // with description 'x' gives resultCode "5" and 'x' twice.
                        if (response.getResultCode() == 0) {
                            JSONObject obj = new JSONObject();
                            obj.put("resultCode", "0");
                            function.onCallBack(obj.toString());
                        } else {
                            function.onCallBack(RenameDeviceHandler.this.buildErrorJson(RenameDeviceHandler.this, response.getResultCode() + "", response.getResultCodeDesc(), response.getResultCodeDesc()));
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // A transport or parsing error is reported with the same parameter-failure
                        // code used for invalid input.
                        function.onCallBack(RenameDeviceHandler.this.buildErrorJson(RenameDeviceHandler.this, SmartHomeConstant.SM_ANDLINK_H5_PARAM_FAILED_CODE, SmartHomeConstant.SM_ANDLINK_H5_PARAM_FAILED_DESC, SmartHomeConstant.SM_ANDLINK_H5_PARAM_FAILED_DESC));
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }
}
