/*
 * Unbinds a device for a whitelisted web page and tells the rest of the app it is gone. onResult
 * sets whitelisted from the page URL through matchesDomain, and handler refuses until that flag is
 * set. handler requires deviceId and passes it with four optional string flags to
 * gatewayManager.updateRouterInfo. On a non-null response the page receives the Gson form of the
 * entity, and a DeviceUnbindPushEvent carrying the id is posted on the default EventBus. A null
 * response or a failure produces a three-field error object, and no event is posted.
 */
package app.smarthome.h5.handler;

import android.net.Uri;
import android.text.TextUtils;

import app.log2.TagLogger;
import app.network.observer.ObserverTag;
import app.event2.BaseResultObserver;
import app.smarthome.control3.GatewayManagerImpl;
import app.smarthome.util.SmartHomeUtil;
import app.webview.bridge.base.BaseBridgeHandler;
import app.webview.bridge.base.BridgeContext;

import com.alibaba.fastjson.JSON;
import com.evrerel.universalapp.index.webview.handler.ValueBridgeHandler;
import com.evrerel.universalapp.smarthome.SmBaseEntity;
import com.evrerel.universalapp.smarthome.model.DevicePushEventRepertories;
import com.evrerel.universalapp.smarthome.model.SmartHomeConstant;
import com.github.lzyzsd.js.CallBackFunction;
import com.google.gson.Gson;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Iterator;
import java.util.Locale;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class UnbindDeviceHandler extends BaseBridgeHandler implements ValueBridgeHandler {

    /**
     * Written by onResult and read by handler; it keeps its last value until onResult runs again.
     */
    private boolean whitelisted = false;
    /**
     * Created in the constructor and nulled by release; handler sends the unbind request through
     * it.
     */
    private GatewayManagerImpl gatewayManager;

    public UnbindDeviceHandler(BridgeContext bridgeContext) {
        super(bridgeContext);
        this.gatewayManager = new GatewayManagerImpl();
    }

    /**
     * Static route to the private builder, used by the observer for its error replies.
     */
    public static String buildErrorJson(UnbindDeviceHandler handler, String code, String msg, String desc) {
        return handler.buildResultJson(code, msg, desc);
    }

    /**
     * Builds the three-field error object; the fixed keys and string values leave the catch only
     * guarding org.json's checked exception.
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
        return "unBindDevice";
    }

    @Override
    public void onResult(String value) {
        Set<String> whitelist = SmartHomeUtil.getDomainWhiteList();
        // Cleared on every call so a URL that fails the check cannot keep an earlier pass; a null
        // whitelist leaves it false.
        whitelisted = false;
        if (whitelist != null) {
            Iterator<String> iterator = whitelist.iterator();
            while (iterator.hasNext()) {
                String url = iterator.next();
                if (!TextUtils.isEmpty(value) && matchesDomain(value, url)) {
                    whitelisted = true;
                    break;
                }
            }
        }
    }

    /**
     * The domain is the entry's host, or its text before the first '/', ':', '?' or '#',
     * lowercased with one leading '*' and then one leading '.' removed. The value's host must
     * equal it or end with '.' plus it. Entry '*.example.com' thus accepts 'example.com' and
     * 'a.example.com' but not 'myexample.com'.
     */
    private static boolean matchesDomain(String value, String entry) {
        if (TextUtils.isEmpty(entry)) {
            return false;
        }
        String host = Uri.parse(value).getHost();
        String domain = entry.contains("://") ? Uri.parse(entry).getHost() : entry.split("[/:?#]", 2)[0];
        if (TextUtils.isEmpty(host) || TextUtils.isEmpty(domain)) {
            return false;
        }
        host = host.toLowerCase(Locale.ROOT);
        domain = domain.toLowerCase(Locale.ROOT);
        if (domain.startsWith("*")) {
            domain = domain.substring(1);
        }
        if (domain.startsWith(".")) {
            domain = domain.substring(1);
        }
        // An entry emptied by stripping, such as '*', never matches.
        return !domain.isEmpty() && (host.equals(domain) || host.endsWith("." + domain));
    }

    @Override
    public void release() {
        this.gatewayManager = null;
    }

    @Override
    public void handler(String data, CallBackFunction function) {
        // This log line runs on every call, before the whitelist check.
        TagLogger.getLogger("UnRegisterDeviceBridgeHandler").debug("jdoe+");
        if (!whitelisted) {
            function.onCallBack(this.buildResultJson(SmartHomeConstant.SM_INVALID_LINK, "不合法的链接", "不合法的链接"));
            return;
        }
        TagLogger.getLogger("UnRegisterDeviceBridgeHandler").debug("jdoe+" + data);

        com.alibaba.fastjson.JSONObject param = JSON.parseObject(data);
        // A null parse becomes an empty object, so the deviceId check below answers with the
        // parameter failure.
        if (param == null) param = new com.alibaba.fastjson.JSONObject();
        String deviceId = "";
        // Flags default to empty strings and are passed as text; getString turns a JSON true into
        // "true".
        String keepOnAccount = "";
        String keepSlave = "";
        String keepSlaveOnGateway = "";
        String clear = "";

        if (param.containsKey("deviceId")) {
            deviceId = param.getString("deviceId");
        }

        // deviceId is the only required field; the optional flags are read only after it passes.
        if (TextUtils.isEmpty(deviceId)) {
            function.onCallBack(this.buildResultJson(SmartHomeConstant.SM_ANDLINK_H5_PARAM_FAILED_CODE, SmartHomeConstant.SM_ANDLINK_H5_PARAM_FAILED_DESC, SmartHomeConstant.SM_ANDLINK_H5_PARAM_FAILED_DESC));
            return;
        }

        if (param.containsKey("keepOnAccount")) {
            keepOnAccount = param.getString("keepOnAccount");
        }

        if (param.containsKey("keepSlave")) {
            keepSlave = param.getString("keepSlave");
        }
        if (param.containsKey("keepSlaveOnGateway")) {
            keepSlaveOnGateway = param.getString("keepSlaveOnGateway");
        }
        if (param.containsKey("clear")) {
            clear = param.getString("clear");
        }

        // The retry text appends the id straight after the path, e.g. 'd1' gives
        // '/espapi/cloud/json/devicesdeviceID=d1'.
        ObserverTag tag = new ObserverTag.ObserverTagBuilder()
                .setRetryText("/espapi/cloud/json/devices" + "deviceID=" + deviceId)
                .build();

        // deviceId is reassigned above, so it is not effectively final and cannot be captured by
        // the observer; this copy can.
        String finalDeviceId = deviceId;
        // The request runs on the IO scheduler, and the callbacks run on the main thread.
        this.gatewayManager.updateRouterInfo(deviceId, keepOnAccount, keepSlave, keepSlaveOnGateway, clear)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseResultObserver<SmBaseEntity>(tag) {
                    @Override
                    public void onSuccess(SmBaseEntity data, String msg) {
                        String result;
                        if (data == null) {
                            result = UnbindDeviceHandler.this.buildErrorJson(UnbindDeviceHandler.this, SmartHomeConstant.SM_ANDLINK_H5_INTERNET_FAILED_CODE, SmartHomeConstant.SM_ANDLINK_H5_INTERNET_FAILED_DESC, SmartHomeConstant.SM_ANDLINK_H5_INTERNET_FAILED_DESC);
                            function.onCallBack(result);
                        } else {
                            Gson gson = new Gson();
                            result = gson.toJson(data);
                            // The page is answered before the unbind event is posted.
                            function.onCallBack(result);
                            //这里通知设备列表移除相应的设备
                            DevicePushEventRepertories.DeviceBasePushEvent event = new DevicePushEventRepertories.DeviceBasePushEvent();
                            event.setDeviceId(finalDeviceId);
                            // Only a non-null response posts this event, so subscribers can drop
                            // the device by its id.
                            EventBus.getDefault().post(new DevicePushEventRepertories.DeviceUnbindPushEvent(event));
                        }

                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        // Base failure handling runs before the page gets the code and message as
                        // an error object.
                        super.onFailed(code, msg);
                        String errorJson = UnbindDeviceHandler.this.buildErrorJson(UnbindDeviceHandler.this, String.valueOf(code), msg, msg);
                        function.onCallBack(errorJson);
                    }
                });
    }
}
