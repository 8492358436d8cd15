/*
 * Holds process-wide configuration as mutable static fields: defaults for build type, feature
 * switches and version, plus host, key and channel fields that stay null until other code fills
 * them in. Other classes read these fields directly. For example, ApiKeyManager builds its base
 * URL from apiHost and apiPort, and H5Urls builds page URLs from scheme. The static helpers derive
 * values: debug status from buildType, a share URL with the user's account appended, and shop and
 * order URLs taken from AppConfigManager.
 */
package app.config3;

import android.text.TextUtils;

import app.config4.ApRequestTypes;
import app.log2.UrlParamEncoder;
import app.user.UserInfo2;

import com.evrerel.universalapp.config.AppConfigManager;
import com.evrerel.universalapp.config.model.AppConfigCommonModel;

public class AppConfig {
    /**
     * isDebugBuild treats any value containing "release" as a release build, so "staging-release"
     * counts as release and "debug" does not.
     */
    public static String buildType = "release";

    public static boolean logEnabled = true;
    public static boolean netCheckEnabled = true;
    public static boolean strictMode = false;

    public static String channelCode;
    public static String channelName;
    public static String brandName;
    public static String productName;

    public static int buildDate = 20220221;

    /**
     * These stay null until assigned; ApiKeyManager concatenates apiHost and apiPort into a base
     * URL of the form host:port/.
     */
    public static String apiHost;
    public static String apiPort;
    public static String webHost;
    public static String webPort;

    public static String cityCode;
    public static String regionCode;
    public static String provinceCode;

    public static String ssoAppId;
    public static String ssoAppKey;
    public static String pushAppId;
    public static String pushAppKey;
    public static String mapKey;

    public static boolean autoLoginEnabled = true;
    public static boolean pushEnabled = true;
    public static boolean guestMode = false;
    public static boolean cacheEnabled = true;
    public static boolean testMode = false;

    public static String platformTag = "";
    public static String regionTag = "";
    public static String storeTag = "";
    public static String sourceTag = "source";

    public static boolean debugMode = false;
    public static String packageName = "com.evrerel.universalapp";
    /**
     * Null until assigned; H5Urls.initUrls prefixes every page URL with it, so it must be set
     * before that call.
     */
    public static String scheme;
    public static String sessionId = "";
    public static String deviceId = "";
    public static String versionName = "3.9.0";
    /**
     * Zero by default; ApiKeyManager appends it as the last segment of the token key it sends.
     */
    public static int versionCode = 0;
    public static String buildTime;
    public static String buildNumber;
    public static String gitRevision;
    public static boolean crashReportEnabled;
    public static String crashReportKey;
    public static String analyticsKey;
    public static String pushToken;
    public static String imageCdnHost;
    public static boolean offlineMode;
    public static String updateChannel;
    /** "1" in the production environment (set at SDK start), "0" otherwise. */
    public static String sdkFlag = "0";
    /** Whether a page opened from the router entrance first checks the host's session. */
    public static boolean sdkSessionEnabled;
    /** Whether a camera's settings show its room. */
    public static boolean roomSettingEnabled = true;
    /**
     * Set through setApiKey; it is separate from the key that ApiKeyManager keeps in its own
     * field.
     */
    public static String apiKey;

    /**
     * Base URL of the local stand-in server (stubs/standin/server, README.md) that a run or a test
     * on this machine started, from the system property it sets; null otherwise. Where it is set,
     * the back ends' base URLs are this one.
     */
    public static String standInUrl() {
        return System.getProperty("standin.url");
    }

    public static String getSessionId() {
        return sessionId;
    }

    public static void setSessionId(String sessionId1) {
        sessionId = sessionId1;
    }

    public static void setApiKey(String key) {
        apiKey = key;
    }

    public static boolean isDebug() {
        return isDebugBuild();
    }

    public static boolean isDebugBuild() {
        // Returns true for any buildType lacking the substring "release"; the default value gives
        // false.
        return !buildType.contains("release");
    }

    /**
     * 获取带用户手机号参数的渠道页面url
     */
    public static String getShareUrl() {
        String userPhone = UserInfo2.getInstance().getLoginAccount();

        String inviteFriendUrl = AppConfigManager.getInstance().getCustomerServiceUrl();
        // Falls back to a fixed gateway URL on ApRequestTypes.PROTOCOL when the config gives null
        // or an empty string.
        if (TextUtils.isEmpty(inviteFriendUrl)) {
            inviteFriendUrl = ApRequestTypes.PROTOCOL + "://203.0.113.10:20980/ngmmgw/channelapi/web/index/";
        }
        // For account A the value before encoding is
        // phone=A&source=880007&clientId=00085&fromOrgId=571; a null account becomes the text
        // "null".
        String value = "phone=" + userPhone + "&source=" + "880007" + "&clientId=00085" + "&fromOrgId=" + "571";
        // The encoded parameters are appended with no separator, so the base URL must already end
        // where they belong, as the fallback does with its trailing slash.
        inviteFriendUrl += UrlParamEncoder.encode(value);
        return inviteFriendUrl;
    }



    /**
     * 商城地址
     */
    public static String getShopUrl() {
        AppConfigCommonModel configCommonModel = AppConfigManager.getInstance().getCommonConfigModel();
        // Returns null when the common config model is missing instead of throwing.
        return configCommonModel == null ? null : configCommonModel.getHejiaqinShopUrl();
    }

    public static String getConfigUrl() {
        // Passes on the order-page URL from AppConfigManager unchanged.
        return AppConfigManager.getInstance().getMyOrderUrl();
    }
}
