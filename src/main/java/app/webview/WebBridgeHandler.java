/*
 * Answers JavaScript bridge queries from a web page. registerHandler reads a "key" field from the
 * JSON parameters and replies through the CallBackFunction with device, app, network, permission
 * or account data. loadUrl records the page URL, and several keys reply with data only when that
 * URL's host appears in whitelist.getJsNames(); otherwise they reply with an empty string. attach
 * supplies the web view whose Activity hosts a runtime permission prompt in the Wi-Fi SSID path.
 * Some replies arrive later, after a token resolution or permission request, so callers cannot
 * assume the callback has run when registerHandler returns.
 */
package app.webview;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import app.log2.DisplayUtil;
import app.log2.NetworkUtils;
import app.log2.VersionUtils;
import app.session.SessionStore;
import app.session2.AppSession;
import app.trace.TraceSessionManager;
import app.trace2.ReportKeys;
import app.user.UserInfo2;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.evrerel.universalapp.index.plugin.bridge.JsBridge;
import com.evrerel.universalapp.index.plugin.bridge.RedirectResolver;
import com.evrerel.universalapp.index.webview.WebViewFactory;
import com.evrerel.universalapp.login.model.LoginTypeHelper;
import com.evrerel.universalapp.util.CommonUtil;
import com.evrerel.universalapp.util.PermissionUtils;
import com.github.lzyzsd.js.CallBackFunction;
import com.github.lzyzsd.js.CustomWebView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

public class WebBridgeHandler implements JsBridge {
    /**
     * Resolves the "${token}" placeholder for respondToken; it is built once per handler from the
     * session API key and the account's avatar value.
     */
    private IndexWebTokenFetcher tokenManager;
    private Context context;
    private CustomWebView webView;
    /**
     * Last URL given to loadUrl; it stays null until then, which makes every whitelist-gated key
     * reply with an empty string.
     */
    private String url;
    private Map<String, CallBackFunction> callbacks;
    private WebViewFactory whitelist;
    private UserInfo2 accountInfo;

    /**
     * accountInfo must be non-null because its avatar is read here to build the token fetcher.
     */
    public WebBridgeHandler(Context context,  WebViewFactory whitelist, UserInfo2 accountInfo) {
        this.callbacks = new HashMap<>();
        this.context = context;
        this.whitelist = whitelist;
        this.accountInfo = accountInfo;
        this.tokenManager = new IndexWebTokenFetcher(context,
                AppSession.getInstance().getApiKey(),
                accountInfo.getAvatar());
    }

    /**
     * The package name comes from the AppSession context, while the context argument only serves
     * the version lookup.
     */
    private String getVersionCode(Context context) {
        return Integer.toString(VersionUtils.getVersionCode(context, AppSession.getInstance().getContext().getPackageName()));
    }

    /**
     * Writes the network type and subtype into json. It writes nothing when either argument is
     * null or ACCESS_NETWORK_STATE is not granted, because checkPermission returns 0 only when the
     * permission is granted.
     */
    private void putNetworkInfo(Context context, JSONObject json) {
        if ((context != null) && (json != null)) {
            if (context.getPackageManager().checkPermission("android.permission.ACCESS_NETWORK_STATE", context.getPackageName()) != 0) {
                return;
            }
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService("connectivity");
            // Only JSONException is caught here, so other exceptions propagate to buildTraceInfo,
            // which then stops before adding the carrier field.
            try {
                // 1 = TYPE_WIFI, 0 = TYPE_MOBILE
                if (connectivityManager.getNetworkInfo(1).getState() == NetworkInfo.State.CONNECTED) {
                    json.put(ReportKeys.NETWORK_TYPE.getKey(), "Wi-Fi");
                    json.put(ReportKeys.NETWORK_SUBTYPE.getKey(), "wifi");
                    return;
                }
                NetworkInfo mobileInfo = connectivityManager.getNetworkInfo(0);
                if (mobileInfo.getState() == NetworkInfo.State.CONNECTED) {
                    // Every connected mobile network is labelled "2G/3G" whatever its generation;
                    // only the subtype name carries the detail.
                    json.put(ReportKeys.NETWORK_TYPE.getKey(), "2G/3G");
                    json.put(ReportKeys.NETWORK_SUBTYPE.getKey(), mobileInfo.getSubtypeName());
                    return;
                }
                json.put(ReportKeys.NETWORK_TYPE.getKey(), "unknown");
                json.put(ReportKeys.NETWORK_SUBTYPE.getKey(), "unknown");
                return;
            }
            catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Replies with {"passId","sessionId"} JSON only when the current URL's host is in the
     * whitelist. An empty or unparseable URL, or an unlisted host, gives an empty string. passId
     * comes from the UserInfo2 singleton, not from the accountInfo field.
     */
    private void respondPassIdAndSessionId(final CallBackFunction function) {
        boolean trusted = false;
        String result = "";
        if (!TextUtils.isEmpty(this.url)) {
            try {
                Uri uri = Uri.parse(this.url);
                String host = uri.getHost();
                if (!TextUtils.isEmpty(host)) {
                    trusted = this.whitelist.getJsNames().contains(host);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (trusted) {
                JSONObject json = new JSONObject();
                json.put("passId", UserInfo2.getInstance().getAvatar());
                json.put("sessionId", SessionStore.getSessionId());
                result = json.toJSONString();
            }
        }
        function.onCallBack(result);
    }

    /**
     * Uses the same host test as the inline checks in respondPassIdAndSessionId and respondToken:
     * it returns true only for a non-empty host listed in whitelist.getJsNames(), and parse
     * failures count as false.
     */
    private boolean isTrustedUrl() {
        if (TextUtils.isEmpty(this.url)) {
            return false;
        }
        try {
            String host = Uri.parse(this.url).getHost();
            return !TextUtils.isEmpty(host) && this.whitelist.getJsNames().contains(host);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Falls back to "unknown" when there is no telephony service or the operator name is empty.
     */
    private String getCarrierName(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService("phone");
        if (tm == null) {
            return "unknown";
        }
        String operatorName = tm.getNetworkOperatorName();
        if (TextUtils.isEmpty(operatorName)) {
            operatorName = "unknown";
        }
        return operatorName;
    }

    /**
     * Maps the connection to "NoNetwork", "WIFI" or "WWAN". Type 0 while connected, and any
     * exception, reply with null instead. For example, a connection with type 2 gives "WWAN".
     */
    private void respondNetworkStatus(CallBackFunction function) {
        if (function == null) {
            return;
        }
        try {
            String status = "NoNetwork";
            if (NetworkUtils.isNetworkConnected(AppSession.getInstance().getContext())) {
                int i = NetworkUtils.getNetworkType();
                if (i != 0) {
                    if (i == 1) status = "WIFI";
                    else status = "WWAN";
                } else {
                    function.onCallBack(null);
                    return;
                }
            }
            function.onCallBack(status);
        }
        catch (Exception e) {
            e.printStackTrace();
            function.onCallBack(null);
        }
    }

    private String getAppVersion() {
        String result = "";
        String versionName = VersionUtils.getVersionName(this.context, AppSession.getInstance().getContext().getPackageName());
        if (!TextUtils.isEmpty(versionName)) {
            String[] parts = versionName.split("\\.");
            int i = parts.length;
            if (i > 3) i = 3;
            else i = parts.length;
            StringBuilder builder = new StringBuilder();
            for (int j = 0; j < i; j++)
            {
                builder.append(parts[j]);
                // Adds a separator after every kept part except the last one.
                if (j != i - 1) builder.append(".");
            }
            result = builder.toString();
        }
        return result;
    }

    /**
     * Collects device, locale, screen, network and carrier details into one JSON string. An
     * exception stops the filling at that point, but the fields already put are still returned.
     */
    private String buildTraceInfo(Context context) {
        JSONObject json = new JSONObject();
        try {
            json.put("device_model", CommonUtil.getModel());
            json.put("device_manufacture", CommonUtil.getBrand());
            json.put("app_version", getAppVersion());
            json.put("version_code", getVersionCode(context));
            json.put("os", "Android");
            json.put("os_version", CommonUtil.getOsVersion());
            json.put("country", context.getResources().getConfiguration().locale.getCountry());
            json.put("language", context.getResources().getConfiguration().locale.getLanguage());
            json.put("timezone", getTimezoneName());
            // Height comes first, so a screen 2400 high and 1080 wide gives "2400*1080".
            json.put("resolution", DisplayUtil.getScreenHeight(context) + "*" + DisplayUtil.getScreenWidth(context));
            putNetworkInfo(context, json);
            json.put("carrier", getCarrierName(context));
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return json.toJSONString();
    }

    /**
     * Replies "1" when camera permission is granted and "0" otherwise, including when the check
     * throws; this backs the phonePhotoAuthority key.
     */
    private void respondPhoneAuthority(CallBackFunction function) {
        if (function == null) {
            return;
        }
        String result = "0";
        try {
            if (PermissionUtils.isCameraGranted()) result = "1";
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        function.onCallBack(result);
    }

    /**
     * Returns the short (style 0) standard-time display name of the default time zone, ignoring
     * daylight saving.
     */
    private String getTimezoneName() {
        TimeZone timeZone = TimeZone.getDefault();
        return timeZone.getDisplayName(false, 0);
    }

    /**
     * For a whitelisted host the reply is asynchronous: the callback fires later from the
     * resolver, with the resolved value or "" on failure. In every other case it replies "" at
     * once.
     */
    private void respondToken(final CallBackFunction function) {
        boolean trusted = false;
        String result = "";
        if (!TextUtils.isEmpty(this.url)) {
            try {
                Uri uri = Uri.parse(this.url);
                String host = uri.getHost();
                if (!TextUtils.isEmpty(host)) {
                    trusted = this.whitelist.getJsNames().contains(host);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (trusted) {
                this.tokenManager.resolve("${token}", new RedirectResolver.RedirectCallback() {
                    @Override
                    public void onFail(String value) {
                        function.onCallBack("");
                    }

                    @Override
                    public void onSuccess(String value) {
                        function.onCallBack(value);
                    }
                });
                // Returning here keeps the trailing empty reply from also firing for a whitelisted
                // host.
                return;
            }
        }
        function.onCallBack(result);
    }

    /**
     * A null or empty trace session id is replied as "".
     */
    private void respondTraceSessionId(CallBackFunction function)  {
        String sessionId = TraceSessionManager.getInstance().getSessionId(AppSession.getInstance().getContext());
        function.onCallBack(TextUtils.isEmpty(sessionId) ? "" : sessionId);
    }

    /**
     * Replies with an SSID only for network type 1, which respondNetworkStatus reports as "WIFI";
     * any other type gets "".
     */
    private void respondWifiSsid(final CallBackFunction function) {
        int networkType = NetworkUtils.getNetworkType();
        if (networkType != 1) {
            function.onCallBack("");
            return;
        }

        String ssid = NetworkUtils.getCleanSsid(AppSession.getInstance().getContext());
        if (!TextUtils.isEmpty(ssid)) {
            function.onCallBack(ssid);
            return;
        }

        // When no SSID is readable, location permission is missing and the web view sits in an
        // Activity that is not finishing, the permission is requested. The SSID is then read again
        // in the result callback whatever the grant result. Otherwise the reply is "".
        if (webView != null
                && webView.getContext() != null
                && webView.getContext() instanceof Activity
                && !((Activity) webView.getContext()).isFinishing()
                && AppSession.getInstance().getContext() != null
                && !PermissionUtils.hasPermissions(AppSession.getInstance().getContext(), "android.permission.ACCESS_FINE_LOCATION")) {
            PermissionUtils.requestPermissions((Activity) webView.getContext(), new PermissionUtils.GrantedCallback() {
                @Override
                public void grantedState(List<String> list, boolean bool) {
                    String currentSsid = NetworkUtils.getCleanSsid(AppSession.getInstance().getContext());
                    if (!TextUtils.isEmpty(currentSsid)) {
                        function.onCallBack(currentSsid);
                    } else {
                        function.onCallBack("");
                    }
                }
            }, "android.permission.ACCESS_FINE_LOCATION");
            return;
        }

        function.onCallBack("");
    }

    /**
     * Drops the web view reference; after this, respondWifiSsid can no longer prompt for
     * permission.
     */
    @Override
    public void clear() {
        this.webView = null;
    }

    @Override
    public void attach(CustomWebView webView) {
        this.webView = webView;
    }

    /**
     * Only records the URL, which decides the whitelist checks for later bridge calls; nothing is
     * loaded here.
     */
    @Override
    public void loadUrl(String url) {
        this.url = url;
    }

    /**
     * Expects params such as {"key":"appVersion"}; malformed JSON or a missing key replies "".
     * Each branch either replies through a helper and returns, sets result for the shared reply at
     * the end, or returns without calling back.
     */
    @Override
    public void registerHandler(String params, CallBackFunction function) {
        if (function == null) return;
        String key;
        try {
            key = JSON.parseObject(params).getString("key");
        }
        catch (Exception e) {
            e.printStackTrace();
            function.onCallBack("");
            return;
        }
        if (key == null)
        {
            function.onCallBack("");
            return;
        }
        String result;
        if ("phonePhotoAuthority".equals(key)) {
            respondPhoneAuthority(function);
            return;
        }
        else if ("phoneNetworkStatus".equals(key)) {
            respondNetworkStatus(function);
            return;
        }
        else if ("token".equals(key)) {
            respondToken(function);
            return;
        }
        else if ("appVersion".equals(key)) result = getAppVersion();
        else if ("gatewayMAC".equals(key) || "gatewaySN".equals(key)) {
            // No callback is invoked for these gateway keys, so the page gets no reply.
            return;
        }
        else if ("gatewayType".equals(key) || "gatewayVersion".equals(key) ||
                "gatewayVendor".equals(key) || "gatewayProvinceCode".equals(key)) {
            return;
        }
        else if ("phoneNumber".equals(key)) result = isTrustedUrl() ? this.accountInfo.getLoginAccount() : "";
        else if ("area".equals(key)) {
            if (!isTrustedUrl()) {
                function.onCallBack("");
                return;
            }
            // Maps eight accountInfo getters onto the location and phone-location fields the page
            // receives as one JSON string.
            JSONObject json = new JSONObject();
            json.put("provinceCode", this.accountInfo.getLevelCode());
            json.put("province", this.accountInfo.getProvince());
            json.put("cityCode", this.accountInfo.getRefreshToken());
            json.put("city", this.accountInfo.getSessionKey());
            json.put("phoneCity", this.accountInfo.getRegion());
            json.put("phoneCityCode", this.accountInfo.getPushId());
            json.put("phoneProvince", this.accountInfo.getProvince());
            json.put("phoneProvinceCode", this.accountInfo.getGradeCode());
            result = json.toJSONString();
        }
        else if (("account".equals(key)) || ("hemuMAC".equals(key)))
        {
            // As with the gateway keys, these return without calling back.
            return;
        } else if ("deviceId".equals(key)) {
            if (!isTrustedUrl()) {
                function.onCallBack("");
                return;
            }
            // The device id is read in the callback whatever the grant result, and a null id is
            // replied as "".
            PermissionUtils.requestPermissions(this.context, new PermissionUtils.GrantedCallback() {
                @Override
                public void grantedState(List<String> list, boolean granted) {
                    String deviceId = CommonUtil.getTelephonyDeviceId(context);
                    function.onCallBack(deviceId == null ? "" : deviceId);
                }
            }, "android.permission.READ_PHONE_STATE");
            return;
        }
        else if ("loginType".equals(key)) {
            LoginTypeHelper.LoginType loginType = LoginTypeHelper.getLoginType();
            String loginTypeValue = "";
            // With no login type the reply is ""; otherwise it is the type's numeric value as
            // text.
            if (loginType != null) loginTypeValue = String.valueOf(loginType.value());
            function.onCallBack(loginTypeValue);
            return;
        } else if ("msisdnType".equals(key)) {
            return;
        } else if ("traceInfo".equals(key)) result = buildTraceInfo(this.context);
        else if ("phoneInfo".equals(key)) {
            JSONObject json = new JSONObject();
            json.put("OSType", "android");
            json.put("OSversion", CommonUtil.getOsVersion());
            // phoneName joins brand and model with a space, so brand "Acme" and model "X1" give
            // "Acme X1".
            json.put("phoneName", String.format("%s %s", CommonUtil.getBrand(), CommonUtil.getModel()));
            json.put("phoneBrand", CommonUtil.getBrand());
            json.put("phoneModel", CommonUtil.getModel());
            result = json.toJSONString();
        }
        else if ("passIdAndSessionId".equals(key)) {
            respondPassIdAndSessionId(function);
            return;
        }
        else if ("WiFiSSID".equals(key)) {
            // Exceptions from the SSID lookup or the permission request reply "" instead of
            // leaving the page unanswered.
            try {
                respondWifiSsid(function);
                return;
            }
            catch (Exception e) {
                e.printStackTrace();
                function.onCallBack("");
                return;
            }
        }
        else if ("traceSessionId".equals(key)) {
            try {
                respondTraceSessionId(function);
                return;
            }
            catch (Exception e) {
                e.printStackTrace();
                function.onCallBack("");
                return;
            }
        }
        else if ("phoneAddressBookAuthority".equals(key)) result = !PermissionUtils.hasPermissions(this.context, "android.permission.READ_CONTACTS") ? "0" : "1";
        else if ("phoneAudioAuthority".equals(key)) result = !PermissionUtils.hasPermissions(this.context, "android.permission.RECORD_AUDIO") ? "0" : "1";
        else if ("phoneCameraAuthority".equals(key)) result = !PermissionUtils.hasPermissions(this.context, "android.permission.CAMERA") ? "0" : "1";
        else if ("phoneLocationAuthority".equals(key)) result = PermissionUtils.hasPermissions(this.context, "android.permission.ACCESS_FINE_LOCATION") ? "1" : "0";
        else if ("phoneAndroidReadStorageAuthority".equals(key)) result = PermissionUtils.hasPermissions(this.context, "android.permission.READ_EXTERNAL_STORAGE") ? "1" : "0";
        else if (!"phoneAndroidWriteStorageAuthority".equals(key)) {
            function.onCallBack("");
            return;
        } else result = PermissionUtils.hasPermissions(this.context, "android.permission.WRITE_EXTERNAL_STORAGE") ? "1" : "0";
        // Shared reply for the branches that set result.
        function.onCallBack(result);
    }

    /**
     * Has nothing to free; the web view reference is dropped only by clear.
     */
    @Override
    public void release() {

    }
}
