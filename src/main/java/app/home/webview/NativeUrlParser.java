/*
 * Pulls a native target address out of a page URL's _target_native_url_ query parameter, returning
 * it only when the URL also carries a version range the running app version satisfies, and null
 * otherwise.
 */
package app.home.webview;

import android.net.Uri;
import android.text.TextUtils;

import app.log2.VersionUtils;

import com.evrerel.universalapp.util.CommonUtil;

public class NativeUrlParser {
    // _version1_ is the lowest and _version2_ the highest app version the native target applies to
    public static String extractTargetUrl(String url) {
        String targetUrl = null;
        // url must be non-null. A URL without the marker returns null without being parsed.
        if (url.contains("_target_native_url_")) {
            Uri uri = Uri.parse(url);
            targetUrl = uri.getQueryParameter("_target_native_url_");
            if (!TextUtils.isEmpty(targetUrl)) {
                String version1 = uri.getQueryParameter("_version1_");
                if (!TextUtils.isEmpty(version1)) {
                    String appVersionName = VersionUtils.getAppVersionName();
                    // The target is kept only if compareVersion(_version1_, app) <= 0 and either
                    // _version2_ is empty or compareVersion(_version2_, app) >= 0; an empty
                    // _version1_ always yields null.
                    if (CommonUtil.compareVersion(version1, appVersionName) <= 0) {
                        String version2 = uri.getQueryParameter("_version2_");
                        if (!TextUtils.isEmpty(version2)) {
                            if (CommonUtil.compareVersion(version2, appVersionName) < 0) {
                                targetUrl = null;
                            }
                        }
                    } else {
                        targetUrl = null;
                    }
                } else {
                    targetUrl = null;
                }
            } else {
                targetUrl = null;
            }
        }
        return targetUrl;
    }
}
