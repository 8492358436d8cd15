/*
 * Turns deep-link strings into screen launches. openDeepLink wraps a bare query string in a fixed
 * scheme prefix, reads its target parameter and hands "/target?query" to RouterEntranceActivity.
 * routeUrl takes the path of a full URL and route switches on it to launch smart-home module
 * screens, web pages or scan screens. A URL can be stored with setPendingUrl and replayed by
 * openPendingUrl once the session has a context; it is cleared only after being routed. Most
 * launches delegate to SmartHomeModuleInterface, while the network pages go through openWebView.
 */
package app.deeplink;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import app.config3.AppConfig;
import app.config3.H5Urls;
import app.log2.TagLogger;
import app.log2.UrlUtils;
import app.nav.Router;
import app.session2.AppSession;

import com.evrerel.universalapp.sdk.SmartHomeModuleInterface;
import com.evrerel.universalapp.smarthome.guide.ScanCodeProcessorActivity;
import com.evrerel.universalapp.webview.IndexWebViewActivity;
import com.evrerel.universalapp.zhangting.RouterEntranceActivity;

import java.net.URLDecoder;

/**
 * deeplink的路由管理器
 */
public class DeepLinkRouter {

    /**
     * Lazily created by getInstance with double-checked locking.
     */
    private static DeepLinkRouter instance;

    /**
     * URL waiting for openPendingUrl; null or empty means nothing is pending.
     */
    private String pendingUrl;

    /**
     * Lets a bare query string parse as a URI, e.g. path "target=HYNetwork" becomes
     * "<scheme>://deeplink.example?target=HYNetwork", whose target parameter is "HYNetwork".
     */
    private String schemePrefix = AppConfig.scheme + "://deeplink.example?";

    public static DeepLinkRouter getInstance() {
        if (instance == null) {
            synchronized (DeepLinkRouter.class) {
                if (instance == null) {
                    instance = new DeepLinkRouter();
                }
            }
        }
        return instance;
    }

    public void setPendingUrl(String url) {
        this.pendingUrl = url;
    }

    public void clearPendingUrl() {
        // Uses the empty string, which openPendingUrl's isEmpty check treats the same as null.
        setPendingUrl("");
    }

    public void openDeepLink(Context context, String path) {
        if (TextUtils.isEmpty(path))
            return;
        try {
            Uri uri = Uri.parse(schemePrefix + path);
            // Continuing the example, target becomes "/HYNetwork"; the original query string is
            // passed on unchanged as url.
            String target = "/" + uri.getQueryParameter("target");
            startRouterActivity(context, target, path);
        } catch (Exception e) {
            // Parse or launch failures are printed and swallowed, so callers never see an
            // exception.
            e.printStackTrace();
        }
    }

    private void startRouterActivity(Context context, String target, String url) {
        if (TextUtils.isEmpty(url) || context == null || TextUtils.isEmpty(target)) return;
        Intent intent = new Intent(context, RouterEntranceActivity.class);
        // The entrance activity receives one extra combining both, e.g.
        // "/HYNetwork?target=HYNetwork".
        intent.putExtra("path", target + "?" + url);
        context.startActivity(intent);
    }


    /**
     * 查找Router之后进行跳转路由操作
     */
    public void route(Context context, String path, String url) {

        // A null path returns early; an empty or unknown path just reaches the default branch.
        if (TextUtils.isEmpty(url) || context == null || path == null) return;
        try {
            Uri uri = Uri.parse(url);

            // Logs every routed URL and its path at error level.
            TagLogger.getLogger("ceshi").error("url="+url+";target="+path);
            switch (path) {
                case "/HYAddDevices":
                    launchAddDevices(context);
                    break;
                case "/HYSmartDeviceHome":
                    launchSmartDeviceHome(context);
                    break;
                case "/pushToHYMall":
                    launchMall(context);
                    break;
                case "/HYControlDevice":
                    // Missing query parameters arrive as null and are passed through as is.
                    launchControlDevice(context, uri.getQueryParameter("deviceType"), uri.getQueryParameter("deviceId"));
                    break;
                case "/HYBindDevice":
                    launchBindDevice(context, uri.getQueryParameter("deviceType"));
                    break;
                case "/pushToHYMallProductDetail":
                    String productId = uri.getQueryParameter("productId");
                    launchSpecificDeviceMall(context, productId);
                    break;
                case "/HYNetwork":
                    launchNetworkHall(context);
                    break;
                case "/HYWifiSpeedEstimate":
                    launchComputeSpeed(context);
                    break;
                case "/HYWifiStrengthDetect":
                    launchSignalSurvey(context);
                    break;
                case "/HYApGroup":
                    Router.getInstance().builderFromUrl(H5Urls.functionApGroupUrl)
                            .start(context);
                    break;
                case "/HYWebView":
                    String webPageUrl = uri.getQueryParameter("extra_url");
                    // Decoding is on unless the decoder parameter is "false" or "0"; an absent
                    // parameter counts as true.
                    boolean decoderIsNeeded = uri.getBooleanQueryParameter("decoder", true);
                    if (decoderIsNeeded) {
                        try {
                            // If extra_url is absent, decoding a null throws, the exception is
                            // printed, and the empty check below ends the method.
                            webPageUrl = URLDecoder.decode(webPageUrl, "UTF-8");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    if (TextUtils.isEmpty(webPageUrl)) {
                        // Returning here has the same effect as break, since nothing follows the
                        // switch.
                        return;
                    }
                    Router.getInstance().builderFromUrl(webPageUrl)
                            .start(context);
                    break;
                case "/HYBindByCmei":
                    String cmei = uri.getQueryParameter("extra_cmei");
                    Router.getInstance().builderFor(ScanCodeProcessorActivity.class)
                            .putExtra("extra_cmei", cmei).start(context);
                    break;
                case "/HYBindByBindUrl":
                    String bindUrl = uri.getQueryParameter("extra_url");
                    boolean decoderIsNeeded2 = uri.getBooleanQueryParameter("decoder", true);
                    if (decoderIsNeeded2) {
                        try {
                            bindUrl = URLDecoder.decode(bindUrl, "UTF-8");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // Unlike the web view case, the bind URL is passed on even if null or empty.
                    launchHardwareByUrl(context, bindUrl);
                    break;
                case "/HYScanNearbyDevice":
                    launchScanNearbyDevices(context);
                    break;
                case "/HYScanDevice":
                    launchScanDevices(context);
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 进行Deeplink跳转
     */
    public void routeUrl(Context context, String url) {
        if (TextUtils.isEmpty(url) || context == null) return;

        try {
            Uri uri = Uri.parse(url);
            String path = uri.getPath();
            route(context, path, url);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void launchAddDevices(Context context) {
        SmartHomeModuleInterface.getInstance().realLaunchHYAddDevices(context);
    }

    public void launchHardwareByUrl(Context context, String url) {
        SmartHomeModuleInterface.getInstance().launchHardwareByUrl(context, url);
    }

    public void launchScanDevices(Context context) {
        SmartHomeModuleInterface.getInstance().launchScanDevices(context);
    }

    public void launchMall(Context context) {
        SmartHomeModuleInterface.getInstance().realLaunchHYMall(context);
    }

    public void launchSpecificDeviceMall(final Context context, final String productId) {
        // Posted to the main looper, so it runs later on the UI thread whatever thread calls it;
        // no other launch here is posted.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                SmartHomeModuleInterface.getInstance().realLaunchHYSpecficDeviceMall(context, productId);
            }
        });
    }

    public void launchBindDevice(Context context, String deviceType) {
        SmartHomeModuleInterface.getInstance().realLaunchHYBindDeviceWithDeviceType(context, deviceType);
    }

    public void launchControlDevice(Context context, String deviceType, String deviceId) {
        SmartHomeModuleInterface.getInstance().realLaunchHYControlDeviceWithDeviceType(context, deviceType, deviceId);
    }

    public void launchSmartDeviceHome(Context context) {
        SmartHomeModuleInterface.getInstance().launchHYSmartDeviceHome(context);
    }

    public void launchScanNearbyDevices(Context context) {
        SmartHomeModuleInterface.getInstance().launchScanNearbyDevices(context);
    }

    public void initPushService() {
        // Each call goes through SdkLoginFacade, which adds a new listener every time.
        SdkLoginFacade.getInstance().registerPushListener();
    }


    public void launchNetworkHall(Context context) {
        // The ${...} placeholders are handed unchanged to UrlUtils.buildFullUrl together with the
        // relative path.
        String url = "/digitalhome/networkHall/?userId=${passId}&sid=${JSESSIONID}&mobile=${phoneNum}&channelId=${channelId}&provCode=${provCode}&isNewZt=1";
        openWebView(context, UrlUtils.buildFullUrl(url));
    }

    public void launchComputeSpeed(Context context) {
        openWebView(context, UrlUtils.buildFullUrl("/digitalhome/computeSpeed/#/ComputeSpeed?sid=${JSESSIONID}"));
    }

    public void launchSignalSurvey(Context context) {
        openWebView(context, UrlUtils.buildFullUrl("/digitalhome/SignalSurvey/"));
    }

    public void openPendingUrl() {
        if (TextUtils.isEmpty(pendingUrl))
            return;
        Context context = AppSession.getInstance().getContext();
        // With no session context the URL stays pending for a later call.
        if (context != null) {
            routeUrl(context, pendingUrl);
            // Cleared after routing whether or not the path matched any case, so an unknown URL is
            // not retried.
            clearPendingUrl();
        }
    }

    public void openWebView(Context context, String url) {
        // The web view activity reads the page address from the "url" extra.
        Router.getInstance().builderFor(IndexWebViewActivity.class).putExtra("url", url).start(context);
    }
}
