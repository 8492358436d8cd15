/*
 * Answers asynchronous JavaScript bridge calls that ask about the app, the phone and the signed-in
 * user. handleAsync dispatches on the action name to small senders. Each sender builds a string (a
 * version, a status word or a JSON object) and hands it to the page through invokeCallback. User
 * details are released only when the current page's host appears in the whitelist held by
 * WebViewManager. The senders answer with null on failure instead of skipping the callback, while
 * a null or unknown action gets no reply at all.
 */
package app.jsbridge.handlers;

import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebView;

import app.home.webview.WebViewManager;
import app.log2.NetworkUtils;
import app.log2.VersionUtils;

import app.session2.AppSession;
import app.user.UserInfo2;

import com.evrerel.universalapp.jsbridge.JsBridgeHandler;
import com.evrerel.universalapp.util.CommonUtil;
import com.github.lzyzsd.js.BridgeHandler;
import com.github.lzyzsd.js.CallBackFunction;
import com.github.lzyzsd.js.CustomWebView;

import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceInfoBridgeHandler implements JsBridgeHandler {

    @Override
    public void handleAsync(String action, String data, CallBackFunction callback, WebView webView) {
        // The early return means the page's callback is never invoked. Without it, the switch
        // below would throw a NullPointerException on a null string.
        if (action == null) {
            return;
        }
        switch (action) {
            case "getAppVersionCallback":
                invokeCallback(VersionUtils.getAppVersionName(), callback);
                break;
            case "getJAVAScriptSDKVersionCallback":
                // The reported SDK version is a fixed string, not read from any build setting.
                invokeCallback("1.0.0", callback);
                break;
            case "getInformationCallback":
                // A page that fails the whitelist still gets a reply, but with null data, the same
                // answer it gets when user data is missing.
                if (isPageHostInWhitelist(webView)) {
                    sendUserInfo(callback);
                } else {
                    invokeCallback(null, callback);
                }
                break;
            case "gePhoneNetworkStatusCallback":
                sendNetworkStatus(callback);
                break;
            case "getPhoneInfoWithCallback":
                sendPhoneInfo(callback);
                break;
            default:
                break;
        }
    }

    /**
     * Always null: this handler serves no synchronous actions.
     */
    @Override
    public String handleSync(String action, String data, WebView webView) {
        return null;
    }

    /**
     * Serialises a fixed set of UserInfo2 getters under fixed JSON keys. A null singleton or a
     * JSONException both answer with null rather than a partial object.
     */
    private void sendUserInfo(CallBackFunction callback) {
        UserInfo2 userInfo = UserInfo2.getInstance();
        if (userInfo == null) {
            invokeCallback(null, callback);
            return;
        }
        try {
            JSONObject res = new JSONObject();
            res.put("passId", userInfo.getAvatar());
            res.put("mobileNumber", userInfo.getLoginAccount());
            res.put("nickname", userInfo.getDisplayName());
            res.put("province", userInfo.getProvince());
            res.put("provCode", userInfo.getProvCode());
            res.put("city", userInfo.getSessionKey());
            res.put("cityCode", userInfo.getPushId());
            res.put("sex", userInfo.getGender());
            res.put("headImg", userInfo.getAvatarUrl());
            res.put("birthday", userInfo.getBirthday());
            res.put("userSelectProvinceCode", userInfo.getLevelCode());
            res.put("userSelectCityCode", userInfo.getRefreshToken());
            invokeCallback(res.toString(), callback);
        } catch (JSONException e) {
            e.printStackTrace();
            invokeCallback(null, callback);
        }
    }

    /**
     * Every sender routes through here, so a null CallBackFunction silently discards the result.
     */
    private void invokeCallback(String data, CallBackFunction callback) {
        if (callback != null) {
            callback.onCallBack(data);
        }
    }

    /**
     * The page URL is taken from the pending data of the web view's "callNative" handler, not from
     * the WebView itself. Only its host is compared, and it must be an exact entry in the set from
     * getJsNames.
     */
    private boolean isPageHostInWhitelist(WebView webView) {
        try {
            if (!(webView instanceof CustomWebView)) {
                return false;
            }
            BridgeHandler handler = ((CustomWebView) webView).findHandler("callNative");
            if (!(handler instanceof app.webview.bridge2.JsBridgeHandler)) {
                return false;
            }
            String pageUrl = ((app.webview.bridge2.JsBridgeHandler) handler).getPendingData();
            if (TextUtils.isEmpty(pageUrl)) {
                return false;
            }
            String host = Uri.parse(pageUrl).getHost();
            if (!TextUtils.isEmpty(host) && WebViewManager.getInstance() != null) {
                Set<String> whiteList = WebViewManager.getInstance().getJsNames();
                return whiteList != null && whiteList.contains(host);
            }
        } catch (Exception e) {
            // Any exception here is logged and counts as not whitelisted.
            e.printStackTrace();
        }
        return false;
    }

    private void sendPhoneInfo(CallBackFunction callback) {
        try {
            JSONObject phoneInfo = new JSONObject();
            phoneInfo.put("OSType", "android");
            phoneInfo.put("OSversion", CommonUtil.getOsVersion());
            // Joins brand and model with one space, e.g. brand B and model M give "B M". Both
            // parts are also sent separately.
            String phoneName = String.format("%s %s", CommonUtil.getBrand(), CommonUtil.getModel());
            phoneInfo.put("phoneName", phoneName);
            phoneInfo.put("phoneBrand", CommonUtil.getBrand());
            phoneInfo.put("phoneModel", CommonUtil.getModel());
            invokeCallback(phoneInfo.toString(), callback);
        } catch (Exception e) {
            e.printStackTrace();
            invokeCallback(null, callback);
        }
    }

    private void sendNetworkStatus(CallBackFunction callback) {
        try {
            // With no connection the type is never read and the page gets "NoNetwork".
            boolean networkConnected = NetworkUtils.isNetworkConnected(AppSession.getInstance().getContext());
            String status;
            if (networkConnected) {
                int networkType = NetworkUtils.getNetworkType();
                // Type 0 answers null and returns early, skipping the final callback. Type 1 maps
                // to "WIFI" and any other non-zero type to "WWAN", e.g. type 2 reports "WWAN".
                if (networkType == 0) {
                    invokeCallback(null, callback);
                    return;
                } else {
                    status = networkType == 1 ? "WIFI" : "WWAN";
                }
            } else {
                status = "NoNetwork";
            }
            invokeCallback(status, callback);
        } catch (Exception e) {
            e.printStackTrace();
            invokeCallback(null, callback);
        }
    }
}
