/*
 * Builds web page URLs for packages, storage orders, an introduction page and app download. Each
 * one appends a fixed path and query string to a base URL. Every method calls baseUrl afresh, so a
 * configuration change shows up on the next call.
 */
package app.camera.hemu;

import app.config3.AppConfig;

public class UrlBuilder {

    /**
     * A non-null AppConfig.standInUrl() takes precedence. Otherwise AppConfig.sdkFlag equal to "1"
     * selects the first fixed base, and any other value, null included, selects the second, which
     * carries an explicit port. Both fixed bases end in a slash, so the paths below start without
     * one.
     */
    private static String baseUrl() {
        if (AppConfig.standInUrl() != null) {
            return AppConfig.standInUrl();
        }
        String usedOnline = AppConfig.sdkFlag;
        if ("1".equals(usedOnline)) {
            return "https://www.camera-portal.example/";
        }
        return "https://stage.camera-portal.example:8143/";
    }

    /**
     * Builds the same page as activeMyPackageUrl without active=1. For example, device "SN1" gives
     * the base followed by "order/myPackage/SN1?style=hy".
     */
    public static String myPackageUrl(String deviceSN) {
        StringBuilder sb = new StringBuilder(baseUrl());
        sb.append("order/myPackage/");
        sb.append(deviceSN);
        sb.append("?style=hy");
        return sb.toString();
    }

    /**
     * Differs from internetStorageOrderNoActiveUrl only by the trailing mac parameter.
     */
    public static String internetStorageOrderUrl(String token, String deviceSn) {
        StringBuilder sb = new StringBuilder(baseUrl());
        sb.append("order/app/internetStorageOrder");
        sb.append("?source=2&token=");
        sb.append(token);
        sb.append("&style=hy&mac=");
        sb.append(deviceSn);
        return sb.toString();
    }

    public static String c31IntroduceUrl() {
        StringBuilder sb = new StringBuilder(baseUrl());
        sb.append("app_h5/c31ProIntroduce?hy=1");
        return sb.toString();
    }

    public static String activeMyPackageUrl(String deviceSN) {
        StringBuilder sb = new StringBuilder(baseUrl());
        sb.append("order/myPackage/");
        sb.append(deviceSN);
        sb.append("?style=hy&active=1");
        return sb.toString();
    }

    /**
     * Puts the device and package ids into the path as two segments, then adds the style query.
     */
    public static String cloudPackageUrl(String deviceSN, String packageId) {
        StringBuilder sb = new StringBuilder(baseUrl());
        sb.append("order/app/cloudPackage/");
        sb.append(deviceSN);
        sb.append("/");
        sb.append(packageId);
        sb.append("?style=hy");
        return sb.toString();
    }


    public static String appDownloadUrl() {
        return baseUrl() + "app_h5/appDownload";
    }

    public static String internetStorageOrderNoActiveUrl(String token) {
        StringBuilder sb = new StringBuilder(baseUrl());
        sb.append("order/app/internetStorageOrder");
        sb.append("?source=2&token=");
        sb.append(token);
        sb.append("&style=hy");
        return sb.toString();
    }
}
