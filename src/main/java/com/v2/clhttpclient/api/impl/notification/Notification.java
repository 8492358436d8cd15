/*
 * Builds signed JSON requests for the UPNS notification service and sends them asynchronously to
 * the host from mDns.getUpnsDomain(), with results going to the caller's callback. Each request
 * method starts from getCommonParams(mConfig), which holds product_key, unified_id, flow_info and
 * token. It then puts its own fields, signs the serialized JSON into sig, and passes one endpoint
 * path to requestAsync. Values stored through setNotificationParams live in mNotificationConfig,
 * and a non-empty token there replaces the base token in every later request. Instances come only
 * from createRequest.
 */
package com.v2.clhttpclient.api.impl.notification;

import android.text.TextUtils;

import com.v2.clhttpclient.CloudManager;
import com.v2.clhttpclient.api.BaseConfiguration;
import com.v2.clhttpclient.api.BaseRequestWrapper;
import com.v2.clhttpclient.api.interfaces.CLCallback;
import com.v2.clhttpclient.api.interfaces.IDns;
import com.v2.clhttpclient.api.model.UpnsMessageCountResult;
import com.v2.clhttpclient.api.model.UpnsRegisterResult;
import com.v2.clhttpclient.api.model.UpnsRequestResult;
import com.v2.clhttpclient.api.model.UpnsSubscriptionListResult;
import com.v2.clhttpclient.api.model.UpnsSwitchAlarmResult;
import com.v2.clhttpclient.api.protocol.notification.INotification;
import com.v2.clsdk.common.CLLog;

import org.json.JSONException;
import org.json.JSONObject;

public class Notification extends BaseRequestWrapper implements INotification {
    private String TAG = "UpnsRequestAPI";
    /**
     * Endpoint paths relative to the domain from mDns.getUpnsDomain(); each request method passes
     * exactly one of them to requestAsync.
     */
    private String UPNS_REGISTER_URL = "/service/device/register";
    private String UPNS_SUBSCRIBETYPE_URL = "/service/device/subscribeAll";
    private String UPNS_WECHAT_SUBSCRIBE_URL = "/service/device/subscribe";
    private String UPNS_WECHAT_SUBSCRIBELIST_URL = "/service/subscription/list";
    private String UPNS_WECHAT_SWITCH_ALARM_URL = "/service/device/switchAlarm";
    private String UPNS_MESSAGE_COUNT = "/service/message/count";

    private String UPNS_ADD_EMAIL = "/service/mail/add";
    private String UPNS_DELETE_EMAIL = "/service/mail/delete";

    /**
     * Private, so instances are built only through createRequest; the stored mDns supplies the
     * host and mConfig the common fields for every request.
     */
    private Notification(IDns dns,BaseConfiguration config) {
        mDns = dns;
        mConfig = config;
    }

    public static INotification createRequest(IDns dns,BaseConfiguration configuration) {
        return new Notification(dns,configuration);
    }

    @Override
    public <T extends UpnsRegisterResult> void addNotificationEmail(String device_unique, CLCallback<T> callback) {
        JSONObject params = getCommonParams(mConfig);
        try {
            params.put("device_unique",device_unique);
            // Add and remove both send the email currently held by the CloudManager singleton, not
            // a caller argument, so they act on whatever address is set there at call time.
            params.put("send_mails", CloudManager.getInstance().getEmail());

            // The signature covers the JSON as serialized at this point, so sig has to be the last
            // field put; any field added after this line would go out unsigned.
            String sign = signature(params.toString());
            params.put("sig",sign);

        } catch (JSONException e) {
            e.printStackTrace();
            CLLog.i(TAG, "addNotificationEmail error", e);
        }
        // If a put throws, the request is still sent with the fields put before the failure, and
        // possibly without sig.
        String strParams = params.toString();
        requestAsync(mDns.getUpnsDomain(), UPNS_ADD_EMAIL, strParams, callback);
    }

    @Override
    public JSONObject getCommonParams(BaseConfiguration config) {
        JSONObject json = new JSONObject();
        // A null config yields an empty object, so the request then carries only the method's own
        // fields plus sig. Example: base token "a" with notification token "b" sends "b"; an empty
        // or absent notification token leaves "a".
        if (null != config) {
            try {
                json.put("product_key",config.getValue("product_key"));
                json.put("unified_id",config.getValue("unified_id"));
                json.put("flow_info",config.getValue("flow_info"));
                json.put("token",config.getValue("token"));
                // 通知参数中设置的token优先
                if (null != mNotificationConfig) {
                    // The cast relies on values arriving through setString in
                    // setNotificationParams.
                    String token = (String) mNotificationConfig.getValue("token");
                    if(!TextUtils.isEmpty(token)){
                        json.put("token", token);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                CLLog.i(TAG,"getCommonParams error",e);
            }
        }
        return json;
    }

    @Override
    public <T extends UpnsMessageCountResult> void getMessageCount(String deviceUnique, CLCallback<T> callback) {
        JSONObject params = getCommonParams(mConfig);
        try {
            params.put("device_unique",deviceUnique);

            //添加签名
            String sign = signature(params.toString());
            params.put("sig",sign);
        } catch (JSONException e) {
            e.printStackTrace();
            CLLog.i(TAG, "getMessageCount error", e);
        }
        String strParams = params.toString();

        requestAsync(mDns.getUpnsDomain(), UPNS_MESSAGE_COUNT, strParams, callback);
    }

    @Override
    public <T extends UpnsSubscriptionListResult> void getPushNoticeList(String deviceUnique, CLCallback<T> callback) {
        JSONObject params = getCommonParams(mConfig);
        try {
            params.put("device_unique",deviceUnique);
            // os_type is a fixed value here, unlike registerNotice and setSwitchAlarmStatus, where
            // the caller supplies it.
            params.put("os_type", 23);

            //添加签名
            String sign = signature(params.toString());
            params.put("sig",sign);
        } catch (JSONException e) {
            e.printStackTrace();
            CLLog.i(TAG, "getPushNoticeList error", e);
        }
        String strParams = params.toString();
        requestAsync(mDns.getUpnsDomain(), UPNS_WECHAT_SUBSCRIBELIST_URL, strParams, callback);
    }

    @Override
    public <T extends UpnsRegisterResult> void registerNotice(String device_token, int os_type, String os_version,
                                                              String device_unique, String bundle_id, boolean use_bundle, String device_name, int subscribe_type,
                                                              String remark, String locale, String zone_id, String appVersion, String deviceModel, String other,
                                                              CLCallback<T> callback) {
        JSONObject params = getCommonParams(mConfig);
        try {
            params.put("device_token", device_token);
            // device_type is fixed; the other fields come straight from the arguments, and
            // org.json drops a key whose value is put as null instead of sending it.
            params.put("device_type", 2);

            params.put("os_type", os_type);
            params.put("os_version", os_version);

            params.put("device_unique", device_unique);
            params.put("bundle_id", bundle_id);
            params.put("use_bundle", use_bundle);

            params.put("device_name", device_name);
            params.put("subscribe_type", subscribe_type);
            params.put("remark", remark);
            params.put("locale", locale);
            params.put("zone_id", zone_id);
            // zone_type is always this literal string, whatever zone_id holds.
            params.put("zone_type", "zone_id");
            params.put("app_version", appVersion);

            params.put("device_model", deviceModel);
            params.put("other", other);

            //添加签名
            String sign = signature(params.toString());
            params.put("sig",sign);
            // 日志中不输出token
            JSONObject logParams = new JSONObject(params.toString());
            logParams.remove("token");
            CLLog.d(TAG,"registerNotice params is " + logParams.toString());
        } catch (JSONException e) {
            e.printStackTrace();
            CLLog.i(TAG, "registerNotice error", e);
        }
        String strParams = params.toString();
        requestAsync(mDns.getUpnsDomain(),UPNS_REGISTER_URL,strParams,callback);
    }

    @Override
    public <T extends UpnsRegisterResult> void removeNotificationEmail(String device_unique, CLCallback<T> callback) {
        JSONObject params = getCommonParams(mConfig);
        try {
            params.put("device_unique",device_unique);
            params.put("send_mails", CloudManager.getInstance().getEmail());

            String sign = signature(params.toString());
            params.put("sig",sign);

        } catch (JSONException e) {
            e.printStackTrace();
            CLLog.i(TAG, "removeNotificationEmail error", e);
        }
        String strParams = params.toString();

        requestAsync(mDns.getUpnsDomain(), UPNS_DELETE_EMAIL, strParams, callback);
    }

    @Override
    public boolean setConfig(String key, String value) {
        // Delegates to the inherited setConfigParams; a token that should override the base one
        // goes through setNotificationParams instead.
        return setConfigParams(key, value);
    }

    @Override
    public boolean setNotificationParams(String key, String value) {
        // The lock makes two first calls share one lazily created mNotificationConfig instead of
        // each building a separate one. Later calls add or overwrite keys in it, and the result is
        // always true.
        synchronized(this) {
            BaseConfiguration config = mNotificationConfig;
            if (null == config) {
                config = new BaseConfiguration();
                mNotificationConfig = config;
            }
            config.setString(key, value);
            return true;
        }
    }

    @Override
    public <T extends UpnsSwitchAlarmResult> void setSwitchAlarmStatus(String deviceUnique, int switchType, int osType, CLCallback<T> callback) {
        JSONObject params = getCommonParams(mConfig);
        try {
            params.put("device_unique",deviceUnique);
            // A zero or negative osType leaves os_type out. For example, osType 0 sends only
            // device_unique, switch_type and use_bundle besides the common fields and sig.
            if (osType > 0) {
                params.put("os_type", osType);
            }

            params.put("switch_type", switchType);
            // use_bundle is always true here, while subscribeAll lets the caller choose it.
            params.put("use_bundle", true);

            //添加签名
            String sign = signature(params.toString());
            params.put("sig",sign);
        } catch (JSONException e) {
            e.printStackTrace();
            CLLog.i(TAG, "setSwitchAlarmStatus error", e);
        }
        String strParams = params.toString();
        requestAsync(mDns.getUpnsDomain(), UPNS_WECHAT_SWITCH_ALARM_URL, strParams, callback);
    }

    @Override
    public <T extends UpnsRequestResult> void subscribeAll(String deviceUnique, int subscribeType, String bundleId,
                                                           boolean useBundle, CLCallback<T> callback) {
        JSONObject params = getCommonParams(mConfig);
        try {
            // The subscription type, bundle id and bundle flag all come from the caller, and sig
            // is added last as in the other requests.
            params.put("device_unique",deviceUnique);
            params.put("subscribe_type", subscribeType);
            params.put("bundle_id", bundleId);
            params.put("use_bundle", useBundle);

            //添加签名
            String sign = signature(params.toString());
            params.put("sig",sign);
        } catch (JSONException e) {
            e.printStackTrace();
            CLLog.i(TAG, "subscribeAll error", e);
        }
        String strParams = params.toString();
        requestAsync(mDns.getUpnsDomain(), UPNS_SUBSCRIBETYPE_URL, strParams, callback);
    }
}
