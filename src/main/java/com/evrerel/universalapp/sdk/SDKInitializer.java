/*
 * Builds the SDK's process-wide state in one pass. `initialize` copies flags from an
 * `SDKConfiguration` into static `AppConfig` fields, then picks a full set of hosts, ports,
 * keystore and page templates by the environment name. It then derives `SmartHomeConstant` values
 * and H5 URLs from those fields. After that it installs the singletons that other modules look up
 * statically, registers a connectivity receiver, and wires the WebView bridge and scan
 * interceptors. Everything lands in static fields, so each reader sees whatever the last
 * assignment before it left there.
 */
package com.evrerel.universalapp.sdk;

import android.app.Application;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.util.Log;

import app.bridge.HostBridge;
import app.config3.AppConfig;
import app.config3.H5Urls;
import app.config4.ApRequestTypes;
import app.config4.HttpEngine;
import app.deeplink.DeepLinkRouter;
import app.gateway2.GatewayModuleImpl;
import app.host.AppHost;
import app.host.impl.AppHostImpl;
import app.log2.TagLogger;
import app.log2.ToastUtil;
import app.login.LoginHandler;
import app.login.RemoteLoginHandler;
import app.bind.scan.DeviceJsHandler;
import app.bind.scan.ScanProcessorFactory;
import app.jsbridge.handlers.DeviceInfoBridgeHandler;
import app.jsbridge.handlers.HttpBridgeHandler;
import app.scan.base.InterceptorRegistry;
import app.session2.AppSession;
import app.speaker.assistant.SoundBoxModule;
import app.user.UserInfo2;
import app.index.webview.WebViewPresenter;
import app.webview.bridge.EmptyListener;
import app.webview.bridge.ListenerRegistry;
import app.bridge.toolbar.ApiListProvider;
import app.home.webview.WebViewManager;
import app.webview.bridge2.NativeHandlerRegistry;
import app.webview.WebViewBinder;
import app.webview.WebViewEventHandler;

import com.alibaba.baichuan.android.trade.AlibcTradeSDK;
import com.alibaba.baichuan.android.trade.callback.AlibcTradeInitCallback;
import com.evrerel.universalapp.index.plugin.registry.PluginRegistry;
import com.evrerel.universalapp.index.webview.WebViewFactory;
import com.evrerel.universalapp.network.NetWorkMonitor;
import com.evrerel.universalapp.smarthome.guide.scan.ScanResultInterceptorManager;
import com.evrerel.universalapp.smarthome.hjkh.data.Constant;
import com.evrerel.universalapp.smarthome.model.SmartHomeConstant;

import okhttp3.HttpUrl;

import org.greenrobot.eventbus.EventBus;

public class SDKInitializer {
    /**
     * Shared logger named after the class's simple name; used by the trade SDK callbacks and the
     * version banner.
     */
    private static final TagLogger LOGGER = TagLogger.getLogger(SDKInitializer.class.getSimpleName());

    /**
     * Wires the WebView side. The event handler and the manager share the `UserInfo2` singleton
     * and the default `EventBus`; `HostBridge` gets a presenter over that same manager, which
     * later receives the native handler registry. Within this class it is called only at the end
     * of `initialize`, after all configuration is written.
     */
    public static void initBridgeManager() {
        WebViewEventHandler.init(UserInfo2.getInstance(), new WebViewBinder(HttpEngine.getInstance(), EventBus.getDefault()), EventBus.getDefault());
        WebViewManager.init(UserInfo2.getInstance());
        // `WebViewManager.getInstance()` is read here and again for the handler registry, so
        // `WebViewManager.init` has to run first.
        HostBridge.setInstance(new WebViewPresenter(WebViewManager.getInstance()));

        // Adds an `EmptyListener` to the global `ListenerRegistry` before any bridge handler is
        // set up.
        ListenerRegistry.getInstance().addListener(new EmptyListener());

        //1 初始化BridgeMessageHandle
        SmartHomeModuleInterface.getInstance().initBridgeHandle();
        //3 注册插件
        PluginRegistry.getInstance().register(new ApiListProvider());
        //4 订阅消息
        DeepLinkRouter.getInstance().initPushService();
        //6 注册 native 接提供给js的方法
        registerCallNativeJsDispatches(WebViewManager.getInstance());
    }

    /**
     * Synchronized on the class, so concurrent calls cannot interleave their writes to the static
     * fields. `configuration` must be non-null, because it is dereferenced immediately. A second
     * call rewrites every field, builds a new scan interceptor registry and registers one more
     * `NetWorkMonitor` receiver.
     */
    public static synchronized void initialize(Application application, SDKConfiguration configuration) {
        Log2File.init(application, configuration.isLog2File());
        // `AppSession` keeps the application context for later lookups by other modules.
        AppSession.getInstance().setContext(application);
        ToastUtil.init(application);
        // 测试标记
        AppConfig.testMode = configuration.isDebugable();
        // `crashReportKey` is set from the channel id before the environment branches because
        // every `pushAppId` template below appends it as its `channelId` query value.
        AppConfig.crashReportKey = configuration.getChannelId();
        AppConfig.analyticsKey = configuration.getSecretKey();
        AppConfig.imageCdnHost = configuration.getAppName();
        AppConfig.analyticsKey = configuration.getSecretKey();
        AppConfig.updateChannel = configuration.getAppRequestDevice();
        AppConfig.logEnabled = configuration.isRoomVisible();
        AppConfig.netCheckEnabled = configuration.isModifyDeviceNameOpen();
        // 是否支持分享
        AppConfig.strictMode = configuration.isCanShare();

        //应用状态
        Constant.CLOUD_STATUS = configuration.getCloudStatus() == null ?
                SDKCloudStatus.VERITFY.getStatus() : configuration.getCloudStatus().getStatus();
        // 接口环境
        String env = configuration.getEnv();
        // The env string is stored both in `AppConfig.buildType` and in the static
        // `SDKConfiguration.BUILD_TYPE`. Only "dev", "test" and "release_xianshang" match a
        // branch. Any other value, null included, skips all three, leaving the host fields at
        // their defaults or at the values from a previous call.
        AppConfig.buildType = env;
        SDKConfiguration.BUILD_TYPE = env;
        // The scheme is the application's package name. `Log.e` logs it at error level.
        AppConfig.scheme = application.getPackageName();
        Log.e("sdk", "initialize: " + AppConfig.scheme);
        AppConfig.channelCode = "36:D0:F1:BC:9A:14:18:CD:3E:BF:7D:CE:DF:61:36:49";
        AppConfig.brandName = "";
        AppConfig.channelName = "";

        ApRequestTypes.httpScheme = "http";
        ApRequestTypes.httpsScheme = "https";
        // One password serves all three `keystoreFile` choices below.
        ApRequestTypes.keyPassword = "YOUR_KEYSTORE_PASSWORD";

        // dev uses the debug keystore and a gateway on port 10443; the other back ends use plain
        // HTTP at fixed addresses.
        if ("dev".equals(env)) {
            ApRequestTypes.keystoreFile = "cer_debug.bks";
            ApRequestTypes.host = "203.0.113.1";
            ApRequestTypes.port = 10443;
            ApRequestTypes.environment = "dev";
            AppConfig.apiHost = "http://203.0.113.2";
            AppConfig.productName = "http://203.0.113.2:8085";
            AppConfig.apiPort = "8085";
            AppConfig.webHost = "";
            AppConfig.versionCode = 1;
            AppConfig.webPort = "http://203.0.113.2";
            AppConfig.cityCode = "2080";
            AppConfig.provinceCode = "http://203.0.113.2";
            AppConfig.regionCode = "1080";
            AppConfig.ssoAppId = "https://service-portal-test.example:10443/smarthomedev/DeviceDetailHwx?userId=${passId}&sid=${JSESSIONID}";
            AppConfig.ssoAppKey = "https://service-portal-test.example:10443/digitalhome/public/entry.html?type=";
            // `${passId}`, `${JSESSIONID}` and `${phoneNum}` stay literal text here; nothing in
            // this class substitutes them.
            AppConfig.pushAppId = "https://service-portal-test.example:10443/smarthomedev/networkHallHwx?env=0&userId=${passId}&sid=${JSESSIONID}&pv=791&mobile=${phoneNum}&channelId=" + AppConfig.crashReportKey;
            AppConfig.pushAppKey = "https://service-portal-test.example:10443/digitalhome/public/entry.html?type=lightapp&target=";
            AppConfig.mapKey = "service-portal-test.example";
            AppConfig.sdkFlag = "0";
            AppConfig.regionTag = "8378";
            AppConfig.storeTag = "https://iot-platform-staging.example:8353";


            Constant.SERVER_ADDRESS = "http://203.0.113.4:9001";
            Constant.VIDEO_SERVER_ADDRESS = "203.0.113.5";
            Constant.TURN_SERVER_ADDRESS = "203.0.113.6";
            Constant.AUT_SERVER_ADDRESS = "http://203.0.113.4:9001";
            Constant.OSS_FILE_SERVER_ADDRESS = "http://storage-test.example";
            Constant.DEVICE_ID_DECODE_SUFFIX = "_AWS";
            Constant.IS_XIANSHANG_ENV = false;
            Constant.VALIDATE_URL = Constant.SERVER_ADDRESS + "/reactApp/sdkLogin";

        } else if ("test".equals(env)) {
            // test differs from dev only in keystore, gateway host, environment, API address,
            // `versionCode` 3 and `cityCode` "1080". The page templates and the `Constant` block
            // are the same as in dev.
            ApRequestTypes.keystoreFile = "cer_test.bks";
            ApRequestTypes.host = "service-portal-test.example";
            ApRequestTypes.port = 10443;
            ApRequestTypes.environment = "test";
            AppConfig.apiHost = "http://203.0.113.3";
            AppConfig.productName = "http://203.0.113.3:8085";
            AppConfig.apiPort = "8085";
            AppConfig.webHost = "";
            AppConfig.versionCode = 3;
            AppConfig.webPort = "http://203.0.113.3";
            AppConfig.cityCode = "1080";
            AppConfig.provinceCode = "http://203.0.113.3";
            AppConfig.regionCode = "1080";
            AppConfig.ssoAppId = "https://service-portal-test.example:10443/smarthomedev/DeviceDetailHwx?userId=${passId}&sid=${JSESSIONID}";
            AppConfig.ssoAppKey = "https://service-portal-test.example:10443/digitalhome/public/entry.html?type=";
            AppConfig.pushAppId = "https://service-portal-test.example:10443/smarthomedev/networkHallHwx?env=0&userId=${passId}&sid=${JSESSIONID}&pv=791&mobile=${phoneNum}&channelId=" + AppConfig.crashReportKey;
            AppConfig.pushAppKey = "https://service-portal-test.example:10443/digitalhome/public/entry.html?type=lightapp&target=";
            AppConfig.mapKey = "service-portal-test.example";
            AppConfig.sdkFlag = "0";
            AppConfig.regionTag = "8378";
            AppConfig.storeTag = "https://iot-platform-staging.example:8353";

            Constant.SERVER_ADDRESS = "http://203.0.113.4:9001";
            Constant.VIDEO_SERVER_ADDRESS = "203.0.113.5";
            Constant.TURN_SERVER_ADDRESS = "203.0.113.6";
            Constant.AUT_SERVER_ADDRESS = "http://203.0.113.4:9001";
            Constant.OSS_FILE_SERVER_ADDRESS = "http://storage-test.example";
            Constant.DEVICE_ID_DECODE_SUFFIX = "_AWS";
            Constant.IS_XIANSHANG_ENV = false;
            Constant.VALIDATE_URL = Constant.SERVER_ADDRESS + "/reactApp/sdkLogin";
        } else if("release_xianshang".equals(env)) {
            // release_xianshang uses port 443 with the online keystore and HTTPS hosts. It also
            // sets `sdkFlag` "1", suffix "_SLD" and `IS_XIANSHANG_ENV` true. Its `pushAppId` uses
            // env=1 and keeps `${PV}` as a template instead of the fixed pv=791.
            ApRequestTypes.keystoreFile = "cer_online_new.bks";
            ApRequestTypes.host = "home-gateway.example";
            ApRequestTypes.port = 443;
            ApRequestTypes.environment = "xianshang";
            AppConfig.apiHost = "https://iot-platform.example";
            AppConfig.productName = "https://iot-platform.example:443";
            AppConfig.apiPort = "443";
            AppConfig.webHost = "presence/";
            AppConfig.versionCode = 5;
            AppConfig.webPort = "https://developer-portal.example";
            AppConfig.cityCode = "443";
            AppConfig.provinceCode = "https://service-portal.example";
            AppConfig.regionCode = "443";
            AppConfig.ssoAppId = "https://service-portal.example:10444/smarthomedev/DeviceDetailHwx?userId=${passId}&sid=${JSESSIONID}";
            AppConfig.ssoAppKey = "https://home-gateway.example/digitalhome/public/entry.html?type=";
            AppConfig.pushAppId = "https://service-portal.example:10444/smarthome/networkHallHwx?env=1&userId=${passId}&sid=${JSESSIONID}&pv=${PV}&mobile=${phoneNum}&channelId=" + AppConfig.crashReportKey;
            AppConfig.pushAppKey = "https://home-gateway.example/digitalhome/public/entry.html?type=lightapp&target=";
            AppConfig.mapKey = "mobile-entry.example";
            AppConfig.sdkFlag = "1";
            AppConfig.regionTag = "3478";
            AppConfig.storeTag = "https://iot-cloud.example:8243";
            Constant.SERVER_ADDRESS = "https://media.example";
            Constant.VIDEO_SERVER_ADDRESS = "media.example";
            Constant.TURN_SERVER_ADDRESS = "relay.example";
            Constant.AUT_SERVER_ADDRESS = "https://media.example";
            Constant.OSS_FILE_SERVER_ADDRESS = "http://files.example";
            Constant.DEVICE_ID_DECODE_SUFFIX = "_SLD";
            Constant.IS_XIANSHANG_ENV = true;
            Constant.VALIDATE_URL = Constant.SERVER_ADDRESS + "/reactApp/sdkLogin";
        }
        ApRequestTypes.applySettings();
        SmartHomeConstant.SERVER_DOMAIN = ApRequestTypes.scheme + "://" + ApRequestTypes.host;
        SmartHomeConstant.SERVER_PORT = String.valueOf(ApRequestTypes.port);
        AppHost.setInstance(new AppHostImpl());
        // From here on `SdkCallNativeInterface.getInstance()` returns this `CmccPublicSdkUtil`;
        // before this line it returns null.
        SdkCallNativeInterface.init(new CmccPublicSdkUtil());
        // `SmartHomeModuleInterface` must be initialized here because both `initBridgeManager` and
        // the scan setup below call its `getInstance()`.
        SmartHomeModuleInterface.init(application);
        GatewayModuleInterface.init(new GatewayModuleImpl());
        LoginHandler.setInstance(new RemoteLoginHandler());

        // A run or a test on this machine that started the stand-in server (AppConfig.standInUrl)
        // sends the back ends of the environment above to it instead.
        String standIn = AppConfig.standInUrl();
        // A non-null URL replaces the API, web and `Constant` back-end addresses with its own
        // origin and port. `ApRequestTypes`, `SmartHomeConstant`, and the video and turn addresses
        // keep the environment's values. `HttpUrl.get` throws `IllegalArgumentException` on a
        // malformed URL, which ends `initialize` before H5 URLs and the bridge are set up.
        if (standIn != null) {
            HttpUrl url = HttpUrl.get(standIn);
            String origin = url.scheme() + "://" + url.host();
            AppConfig.apiHost = origin;
            AppConfig.provinceCode = origin;
            AppConfig.apiPort = String.valueOf(url.port());
            AppConfig.regionCode = AppConfig.apiPort;
            AppConfig.productName = origin + ":" + url.port();
            // Unlike the branches, which put a path or an empty string in `webHost`, the override
            // puts the full origin there.
            AppConfig.webHost = origin;
            AppConfig.webPort = String.valueOf(url.port());
            Constant.SERVER_ADDRESS = AppConfig.productName;
            Constant.AUT_SERVER_ADDRESS = AppConfig.productName;
            Constant.OSS_FILE_SERVER_ADDRESS = AppConfig.productName;
            Constant.VALIDATE_URL = Constant.SERVER_ADDRESS + "/reactApp/sdkLogin";
            // The stand-in speaks plain HTTP: the camera SDK's staging client (the production one pins TLS).
            Constant.IS_XIANSHANG_ENV = false;
        }

        // Placed after both the branches and the override, so anything it builds from these fields
        // sees their final values.
        H5Urls.initUrls();

        SpeakerModuleInterface.init(new SoundBoxModule());
        // The network monitor hears connectivity changes while the app runs (no manifest receiver is sent them).
        application.registerReceiver(new NetWorkMonitor(), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));

        // Runs after all configuration and singleton installs, so the bridge handlers are created
        // against the finished state.
        initBridgeManager();


        // A fresh `InterceptorRegistry` with one `ScanProcessorFactory` provider replaces whatever
        // interceptor manager the smart-home module held before.
        ScanResultInterceptorManager scanManager = new InterceptorRegistry();
        scanManager.addProvider(new ScanProcessorFactory());
        SmartHomeModuleInterface.getInstance().setScaResultInterceptorManager(scanManager);

        //阿里电商初始化
        AlibcTradeSDK.asyncInit(application, new AlibcTradeInitCallback() {

            // `asyncInit` returns at once. `initialize` neither waits for the result nor reports
            // it; failure is only logged with its code and message.
            @Override
            public void onFailure(int code, String msg) {
                LOGGER.debug("阿里百川sdk初始化失败：code" + code + ",msg" + msg);
            }

            @Override
            public void onSuccess() {
                LOGGER.debug("阿里百川sdk初始化成功");
            }
        });

        // A fixed version banner, framed by two rows of dashes, marks the end of initialization in
        // the log.
        LOGGER.debug("\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014");
        LOGGER.debug("| VERSION: 2020-5-14 09:21:24 0.0.7");
        LOGGER.debug("\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014");
    }

    /***注册 native 接提供给js的方法*/
    private static void registerCallNativeJsDispatches(WebViewFactory loader) {
        // Maps namespace names to bridge handlers; the names "basic", "network" and "device" are
        // the keys that page scripts address.
        NativeHandlerRegistry handlerRegistry = new NativeHandlerRegistry();
        handlerRegistry.register("basic", new DeviceInfoBridgeHandler());
        handlerRegistry.register("network",new HttpBridgeHandler()); // http请求

        handlerRegistry.register("device", new DeviceJsHandler());

        // The filled registry is attached to the factory's web client config. `initBridgeManager`
        // passes the `WebViewManager` singleton as that factory.
        loader.setWebClientConfig(handlerRegistry);
    }
}
