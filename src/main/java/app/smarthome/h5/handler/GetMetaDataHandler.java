/*
 * Hands a user token, a user id and the locally stored API key to a web page, but only when that
 * page's URL passed the domain whitelist. onResult parses the value it is given as a URL and sets
 * whitelisted by comparing its host with each whitelist entry through matchesDomain. handler
 * refuses with an invalid-link reply unless that flag is set. When allowed, it posts a fixed
 * properties body through DeviceCategoryApi.bindDeviceByType. It then takes access_token and uid
 * from the returned authToken JSON and answers with token, uid and apiKey. Any other outcome
 * answers {"success":false}.
 */
package app.smarthome.h5.handler;

import android.net.Uri;
import android.text.TextUtils;

import app.log2.TagLogger;
import app.network.observer.ObserverTag;
import app.event2.BaseResultObserver;
import app.smarthome.control3.RetrofitManager;
import app.smarthome.util.SmartHomeUtil;
import app.webview.bridge.base.BaseBridgeHandler;
import app.webview.bridge.base.BridgeContext;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.evrerel.universalapp.index.webview.handler.ValueBridgeHandler;
import com.evrerel.universalapp.sdk.SmartHomeModuleInterface;
import com.evrerel.universalapp.smarthome.http.api.DeviceCategoryApi;
import com.evrerel.universalapp.smarthome.http.model.SmWrapperBindRspEntity;
import com.evrerel.universalapp.smarthome.model.SmartHomeConstant;
import com.github.lzyzsd.js.CallBackFunction;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Iterator;
import java.util.Locale;
import java.util.Set;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class GetMetaDataHandler extends BaseBridgeHandler implements ValueBridgeHandler {

    /**
     * Set only by onResult and read by handler; it keeps its last value until onResult runs again,
     * so handler must follow onResult for the current page.
     */
    private boolean whitelisted = false;

    public GetMetaDataHandler(BridgeContext bridgeContext) {
        super(bridgeContext);
    }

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
        return "getMetaData";
    }

    @Override
    public void onResult(String value) {
        TagLogger.getLogger("StartTuYaControlBridgeHandler").debug("jdoe getApikey url = " + value);
        Set<String> whitelist = SmartHomeUtil.getDomainWhiteList();
        // Cleared before scanning so a rejected URL also revokes an earlier acceptance; a null
        // whitelist leaves it false.
        whitelisted = false;

        if (whitelist != null) {
            Iterator<String> iterator = whitelist.iterator();
            while (iterator.hasNext()) {
                String url = iterator.next();
                // An empty value never matches; the loop stops at the first matching entry.
                if (!TextUtils.isEmpty(value) && matchesDomain(value, url)) {
                    whitelisted = true;
                    break;
                }
            }
        }
    }

    /**
     * Compares the value's host with one whitelist entry. Full-URL entries contribute their host,
     * and bare entries are cut at the first '/', ':', '?' or '#'. Both sides are lowercased, then
     * one leading '*' and one leading '.' are stripped, so '*.example.com' becomes 'example.com'.
     * Host 'api.Example.com' lowercases to 'api.example.com', ends with '.example.com' and
     * matches. 'badexample.com' neither equals nor ends with '.example.com', so it does not.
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
        // An entry reduced to nothing, such as '*' or '*.', matches no host.
        return !domain.isEmpty() && (host.equals(domain) || host.endsWith("." + domain));
    }

    /**
     * Nothing to release; the API service is created on each call.
     */
    @Override
    public void release() {
    }

    @Override
    public void handler(String data, CallBackFunction function) {
        // Without a prior accepting onResult, the request is refused before anything is read or
        // sent.
        if (!whitelisted) {
            TagLogger.getLogger("StartTuYaControlBridgeHandler").debug("jdoe getApikey call non_whitelist");
            function.onCallBack(this.buildResultJson(SmartHomeConstant.SM_INVALID_LINK, "不合法的链接", "不合法的链接"));
            return;
        }
        TagLogger.getLogger("StartTuYaControlBridgeHandler").debug("jdoe getMetaData==");
        // Read before the request so the same key is returned alongside the token.
        String apiKey = SmartHomeModuleInterface.getInstance().getLocalApiKey();

        // Request body built here: {"properties":[{"name":"tokenType","value":"userToken"}]}.
        com.alibaba.fastjson.JSONObject tokenTypeJsonObj = new com.alibaba.fastjson.JSONObject();
        tokenTypeJsonObj.put("name", "tokenType");
        tokenTypeJsonObj.put("value", "userToken");
        JSONArray properties = new JSONArray();
        properties.add(tokenTypeJsonObj);
        com.alibaba.fastjson.JSONObject object = new com.alibaba.fastjson.JSONObject();
        object.put("properties", properties);
        ObserverTag tag = new ObserverTag.ObserverTagBuilder()
                .setRetryText("/espapi/cloud/json/devices")
                .build();
        // The network call runs on the IO scheduler, and replies arrive on the main thread.
        RetrofitManager.getInstance().createService(DeviceCategoryApi.class)
                .bindDeviceByType("21808", "true", RequestBody.create(MediaType.parse("application/json"), object.toJSONString()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseResultObserver<SmWrapperBindRspEntity>(tag) {
                    @Override
                    public void onSuccess(SmWrapperBindRspEntity data, String msg) {
                        // A token reply needs a non-null entity with result code 0 and a non-null
                        // authToken, which must itself be a JSON object string holding
                        // access_token and uid.
                        if (data != null && data.getResultCode() == 0) {
                            TagLogger.getLogger("StartTuYaControlBridgeHandler").debug("handler:getAuthToken");
                            String authToken = data.getAuthToken();
                            if (authToken != null) {
                                com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(authToken);
                                String token = jsonObject.getString("access_token");
                                String uid = jsonObject.getString("uid");
                                com.alibaba.fastjson.JSONObject retobj = new com.alibaba.fastjson.JSONObject();
                                retobj.put("token", token);
                                retobj.put("uid", uid);
                                retobj.put("apiKey", apiKey);
                                String tokenretData = retobj.toJSONString();
                                function.onCallBack(tokenretData);
                                return;
                            }
                        }
                        // Reached for a null entity, a non-zero result code or a null authToken.
                        com.alibaba.fastjson.JSONObject retobj = new com.alibaba.fastjson.JSONObject();
                        retobj.put("success", false);
                        function.onCallBack(retobj.toJSONString());
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        // The base observer's failure handling runs first; the page then receives
                        // the same success-false object as for an unusable success.
                        super.onFailed(code, msg);
                        TagLogger.getLogger("StartTuYaControlBridgeHandler").debug("handler:getAuthToken + onFailed");
                        com.alibaba.fastjson.JSONObject retobj = new com.alibaba.fastjson.JSONObject();
                        retobj.put("success", false);
                        String tokenretData = retobj.toJSONString();
                        function.onCallBack(tokenretData);
                    }
                });
    }
}
