package com.evrerel.universalapp.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.evrerel.universalapp.config.AppConfigManager;
import com.evrerel.universalapp.sdk.SdkSmartGuide;
import com.evrerel.universalapp.zhangting.RouterEntranceActivity;
import com.evrerel.universalapp.zhangting.SmartHomeEntryTest;
import com.github.lzyzsd.js.BridgeJavascriptInterface;
import com.github.lzyzsd.js.BridgeWebView;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zenritor.community.ScreenText;
import com.zenritor.community.feature.splash.SplashActivity;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.smarthome.util.SmartHomeUtil;

import standin.server.SmartHomeDevices;
import standin.server.StandInServer;

/** The smart-home H5 pages in IndexWebViewActivity, and the JS-bridge calls those pages make of the app. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(shadows = WebBridgeTest.SentScripts.class)
public class WebBridgeTest {

    /**
     * Keeps every script the app sends its page: the page's authority answer (the URL check's) comes at its own time
     * and may follow the answer a test waits for.
     */
    @org.robolectric.annotation.Implements(android.webkit.WebView.class)
    public static class SentScripts extends org.robolectric.shadows.ShadowWebView {
        private final java.util.List<String> scripts = new java.util.concurrent.CopyOnWriteArrayList<>();

        @org.robolectric.annotation.Implementation
        protected void evaluateJavascript(String script, android.webkit.ValueCallback<String> callback) {
            scripts.add(script);
            super.evaluateJavascript(script, callback);
        }
    }

    /** The last script sent to the page that holds that text, or null. */
    static String sent(android.webkit.WebView web, String text) {
        java.util.List<String> scripts = ((SentScripts) shadowOf(web)).scripts;
        for (int i = scripts.size() - 1; i >= 0; i--) {
            if (scripts.get(i).contains(text)) {
                return scripts.get(i);
            }
        }
        return null;
    }

    @BeforeClass
    public static void startServer() {
        StandInServer.start();
    }

    /** Two tests open the camera through the file provider, which is to forget the storage roots an earlier test kept. */
    @org.junit.Before
    public void forgetFileRoots() throws Exception {
        new com.zenritor.community.feature.update.UpdateTest().forgetFileRoots();
    }

    /** The page that the community app opens through SdkSmartGuide.launchHYWebView and the entrance's routing. */
    private static IndexWebViewActivity openPage(String page) throws Exception {
        return openPage(SmartHomeEntryTest.residentPastTheSplash(), page);
    }

    private static IndexWebViewActivity openPage(SplashActivity splash, String page) throws Exception {
        IndexWebViewActivity screen = webScreen(splash, page);
        BridgeWebView view = ScreenText.find(screen.getWindow().getDecorView(), BridgeWebView.class);
        shadowOf(view).getWebViewClient().onPageFinished(view, page);
        return screen;
    }

    /** The web screen that the entrance opens for that page, before the page has loaded. */
    private static IndexWebViewActivity webScreen(SplashActivity splash, String page) throws Exception {
        SdkSmartGuide.launchHYWebView(splash, page);
        Intent entry = null;
        for (Intent next; (next = shadowOf(splash).getNextStartedActivity()) != null; ) {
            entry = RouterEntranceActivity.class.getName().equals(next.getComponent().getClassName()) ? next : entry;
        }
        RouterEntranceActivity router = Robolectric.buildActivity(RouterEntranceActivity.class, entry).setup().get();
        final Intent[] web = new Intent[1];
        assertTrue(ScreenText.idleUntil(() -> (web[0] = shadowOf(router).getNextStartedActivity()) != null, 3_000));
        return Robolectric.buildActivity(IndexWebViewActivity.class, web[0]).setup().get();
    }

    /**
     * The page calls an app handler through the bridge's page interface; answers the app's reply to the page, if one
     * comes within {@code replyWithinMs} (0 for a handler that does not reply).
     */
    private static String pageCalls(IndexWebViewActivity screen, String handler, String data, long replyWithinMs) throws Exception {
        BridgeWebView web = ScreenText.find(screen.getWindow().getDecorView(), BridgeWebView.class);
        assertNotNull(web);
        BridgeJavascriptInterface bridge = (BridgeJavascriptInterface) shadowOf(web).getJavascriptInterface(BridgeWebView.JS_INTERFACE);
        String callbackId = "cb_" + System.nanoTime();
        JSONObject call = new JSONObject().put("handlerName", handler).put("data", data).put("callbackId", callbackId);
        bridge.callFromH5(call.toString());
        ScreenText.idleUntil(() -> sent(web, callbackId) != null, replyWithinMs);
        return sent(web, callbackId);
    }

    @Test
    public void theProvinceTheHostSetsFillsAPagesProvincePlaceholder() throws Exception {
        // a resident of its own: the log-in (which sets the province the cloud gives) is over once its key is there
        SplashActivity splash = SmartHomeEntryTest.residentPastTheSplash("13800000351");
        SdkSmartGuide.setProvinceCode("33");
        IndexWebViewActivity screen = webScreen(splash, StandInServer.url() + "h5/mall/index.html?prov=${provCode}");

        BridgeWebView web = ScreenText.find(screen.getWindow().getDecorView(), BridgeWebView.class);
        String loaded = StandInServer.url() + "h5/mall/index.html?prov=33";
        assertTrue(String.valueOf(shadowOf(web).getLastLoadedUrl()), ScreenText.idleUntil(() -> loaded.equals(shadowOf(web).getLastLoadedUrl()), 5_000));
    }

    @Test
    public void turningTheWebScreenKeepsASinglePage() throws Exception {
        IndexWebViewActivity screen = webScreen(SmartHomeEntryTest.residentPastTheSplash(), StandInServer.url() + "h5/network/hall.html");
        // a rotation: the screen is built again from its saved state
        IndexWebViewActivity turned = Robolectric.buildActivity(IndexWebViewActivity.class, screen.getIntent()).setup().recreate().get();
        int pages = 0;
        for (androidx.fragment.app.Fragment fragment : turned.getSupportFragmentManager().getFragments()) {
            pages += "tag".equals(fragment.getTag()) ? 1 : 0;
        }
        assertEquals(1, pages);
    }

    @Test
    public void thePageSetsTheToolbarTitle() throws Exception {
        IndexWebViewActivity screen = openPage(StandInServer.url() + "h5/network/hall.html");
        pageCalls(screen, "setToolbarTitle", "网络大厅", 0);
        assertTrue(ScreenText.idleUntil(() -> ScreenText.visibleTexts(screen.getWindow().getDecorView()).contains("网络大厅"), 3_000));
    }

    @Test
    public void thePageOpensAnotherPageInANewWebScreen() throws Exception {
        IndexWebViewActivity screen = openPage(StandInServer.url() + "h5/network/hall.html");
        String speedTest = StandInServer.url() + "h5/network/speed.html";
        pageCalls(screen, "openUrl", speedTest, 0);

        Intent[] started = new Intent[1];
        assertTrue(ScreenText.idleUntil(() -> (started[0] = shadowOf(screen).getNextStartedActivity()) != null, 3_000));
        Intent next = started[0];
        assertEquals(speedTest, next.getStringExtra("url"));
        assertEquals(IndexWebViewActivity.class.getName(), screen.getPackageManager().resolveActivity(next, 0).activityInfo.name);
    }

    @Test
    public void aValueThePageStoresIsGivenBackToIt() throws Exception {
        IndexWebViewActivity screen = openPage(StandInServer.url() + "h5/mall/index.html");
        pageCalls(screen, "nativeStorage", "{\"func\":\"setItem\",\"key\":\"lastTab\",\"value\":\"routers\"}", 0);
        String reply = pageCalls(screen, "nativeStorage", "{\"func\":\"getItem\",\"key\":\"lastTab\"}", 3_000);
        assertNotNull(reply);
        assertTrue(reply, reply.contains("routers"));
    }

    @Test
    public void aDevicePanelGetsItsDeviceFromTheCloud() throws Exception {
        synchronized (StandInServer.state()) {
            JsonObject device = new JsonObject();
            device.addProperty("id", "plug-31");
            device.addProperty("desc", "客厅插座");
            device.addProperty("connected", true);
            StandInServer.state().devices.put("plug-31", device);
        }
        IndexWebViewActivity screen = openPage(StandInServer.url() + "h5/device/plug.html");
        String reply = pageCalls(screen, "fetchDeviceInfo", "{\"deviceId\":\"plug-31\"}", 10_000);
        assertNotNull(reply);
        assertTrue(reply, reply.contains("客厅插座"));

        String missing = pageCalls(screen, "fetchDeviceInfo", "{}", 10_000);
        assertNotNull(missing);
        assertTrue(missing, !missing.contains("客厅插座"));
    }

    @Test
    public void aDevicePanelControlsRenamesAndReadsItsDeviceInTheCloud() throws Exception {
        JsonObject plug = SmartHomeDevices.add("plug-33", 20601, "卧室插座", true, "power", "0");
        plug.addProperty("owner", "13800000352");
        IndexWebViewActivity screen = openPage(SmartHomeEntryTest.residentPastTheSplash("13800000352"), StandInServer.url() + "h5/device/plug.html");

        assertNotNull(pageCalls(screen, "fetchDeviceControlParam",
                "{\"deviceId\":\"plug-33\",\"parameters\":{\"param\":[{\"name\":\"power\",\"content\":\"1\"}]}}", 10_000));
        String current = pageCalls(screen, "fetchDeviceCurrentParam", "{\"deviceId\":\"plug-33\"}", 10_000);
        assertTrue(current, current.contains("power"));
        // the command's reading is in the device's history since the start date
        assertTrue(replies(screen, "fetchDeviceHistoryParam", "{\"deviceId\":\"plug-33\",\"startDate\":" + (System.currentTimeMillis() - 60_000) + "}", "power"));
        String renamed = pageCalls(screen, "renameDevice", "{\"deviceId\":\"plug-33\",\"desc\":\"台灯插座\"}", 10_000);
        assertTrue(renamed, renamed.contains("resultCode"));
        synchronized (StandInServer.state()) {
            assertEquals("台灯插座", plug.get("desc").getAsString());
            assertEquals("1", plug.getAsJsonArray("parameters").get(0).getAsJsonObject().get("value").getAsString());
        }
        String key = pageCalls(screen, "getApiKey", "", 3_000);
        assertTrue(key, key.contains(app.apikey.ApiKeyManager.getInstance().getApiKey()));
    }

    @Test
    public void thePageAsksWhichAppsAreInstalledAndClosesItsScreen() throws Exception {
        IndexWebViewActivity screen = openPage(StandInServer.url() + "h5/network/hall.html");
        String own = pageCalls(screen, "isAppInstalled", "{\"androidFeature\":\"" + screen.getPackageName() + "\"}", 3_000);
        assertTrue(own, own.contains("responseData\\\":\\\"1"));
        String other = pageCalls(screen, "isAppInstalled", "{\"androidFeature\":\"com.example.absent\"}", 3_000);
        assertTrue(other, other.contains("responseData\\\":\\\"0"));

        pageCalls(screen, "closeWebView", "", 0);
        assertTrue(ScreenText.idleUntil(screen::isFinishing, 3_000));
    }

    @Test
    public void aPagesTokenIsCheckedAndAPageOfAnotherSiteIsRefusedTheAppsCalls() throws Exception {
        SplashActivity splash = SmartHomeEntryTest.residentPastTheSplash("13800000354");
        IndexWebViewActivity screen = openPage(splash, StandInServer.url() + "h5/mall/index.html");
        // the page's access token: one the cloud gave this resident (the signature check answers from it)
        String[] token = new String[1];
        assertTrue(ScreenText.idleUntil(() -> {
            synchronized (StandInServer.state()) {
                StandInServer.state().cloudTokens.forEach((key, mobile) -> token[0] = "13800000354".equals(mobile) ? key : token[0]);
            }
            return token[0] != null;
        }, 30_000));
        assertTrue(replies(screen, "accessTokenValidate", "{\"accessToken\":\"" + token[0] + "\"}", "authority success"));
        assertTrue(replies(screen, "accessTokenValidate", "{\"accessToken\":\"forged-" + token[0] + "\"}", "authority fail"));
        assertTrue(replies(screen, "noSuchCall", "{}", "not support this way to call native method"));

        // a page the signature check refuses (not of this server) may not close the JS-SDK or hide the tab bar
        IndexWebViewActivity other = openPage(splash, "http://pages.invalid/h5/index.html");
        assertTrue(replies(other, "closeJSSDK", "", "authority fail"));
        assertTrue(replies(other, "hideTabbar", "1", "authority fail"));
    }

    @Test
    public void aPageSetsItsVideosFullScreenOrientationAndReadsThePhonesInfo() throws Exception {
        IndexWebViewActivity screen = openPage(StandInServer.url() + "h5/network/hall.html");
        BridgeWebView web = ScreenText.find(screen.getWindow().getDecorView(), BridgeWebView.class);
        pageCalls(screen, "videoFullOrientation", "2", 0);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        shadowOf(web).getWebChromeClient().onShowCustomView(new android.view.View(screen), () -> { });
        assertEquals(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_SENSOR, screen.getRequestedOrientation());

        assertTrue(replies(screen, "getInfomation", "{\"key\":\"phoneInfo\"}", "OSType"));
        assertTrue(replies(screen, "getInfo", "{\"key\":\"traceInfo\"}", "Android"));
    }

    @Test
    public void theSmartHomeCallsOfAPageCheckTheirInputAndAndlinkFindsNoGateway() throws Exception {
        IndexWebViewActivity screen = openPage(SmartHomeEntryTest.residentPastTheSplash("13800000355"), StandInServer.url() + "h5/device/andlink.html");
        assertTrue(replies(screen, "getApikey", "", app.apikey.ApiKeyManager.getInstance().getApiKey()));

        assertTrue(replies(screen, "fetchDeviceAlarmParam", "{\"deviceId\":\"plug-37\"}", "-1001"));
        assertTrue(replies(screen, "bindInfraredDevice", "", "-1001"));
        // a page off the bind white list may not bind, unbind or get the platform token
        for (String call : new String[] {"registerDevice", "unBindDevice", "getMetaData"}) {
            assertTrue(call, replies(screen, call, "{\"deviceId\":\"plug-37\",\"deviceTypeId\":\"20601\"}", "-1003"));
        }

        // no Wi-Fi: the Andlink stand-in finds no gateway to link a device through
        assertTrue(replies(screen, "checkIfReadyForAndlink", "", "手机未打开wifi"));
        assertTrue(replies(screen, "startAndlink", "{\"timeLimit\":\"1\"}", "-1001"));
    }

    @Test
    public void aPageThatLinksADeviceOfANonNumericTypeIsToldItsInputIsWrong() throws Exception {
        IndexWebViewActivity screen = openPage(SmartHomeEntryTest.residentPastTheSplash("13800000355"), StandInServer.url() + "h5/device/andlink.html");
        assertTrue(replies(screen, "startAndlink", "{\"deviceType\":\"i40g1-plug\",\"timeLimit\":\"1\"}", "-1001"));
    }

    /** The app's config as it stands with that JSSDK module (its white lists): the config server's for a resident. */
    private static JsonObject configWith(JsonObject jssdk, long updateTime) {
        JsonObject config = new JsonObject();
        for (AppConfigManager.Module module : AppConfigManager.Module.values()) {
            String text = module == AppConfigManager.Module.JSSDK ? jssdk.toString() : AppConfigManager.getInstance().getModuleJson(module);
            if (text != null) {
                config.addProperty("start_" + module.name().toLowerCase(java.util.Locale.ROOT), text);
            }
        }
        config.addProperty("updateTime", String.valueOf(updateTime));
        return config;
    }

    @Test
    public void aPageOfAHostTheConfigServerWhiteListsBindsUnbindsAndSendsHttp() throws Exception {
        String mobile = "13800000356";
        String host = android.net.Uri.parse(StandInServer.url()).getHost();
        SmartHomeEntryTest.residentPastTheSplash(mobile);
        // the resident's config, which the app fetches at its next log-in, white-lists the stand-in's host for binding and tokens
        JsonObject jssdk = JsonParser.parseString(AppConfigManager.getInstance().getModuleJson(AppConfigManager.Module.JSSDK)).getAsJsonObject();
        JsonObject listed = jssdk.deepCopy();
        for (String list : new String[] {"bindDeviceDomainWhiteList", "tokenDomainWhiteList"}) {
            com.google.gson.JsonArray hosts = listed.has(list) ? listed.getAsJsonArray(list) : new com.google.gson.JsonArray();
            hosts.add(host);
            listed.add(list, hosts);
        }
        synchronized (StandInServer.state()) {
            StandInServer.state().appConfigs.put(mobile, configWith(listed, 1));
        }
        SplashActivity splash = SmartHomeEntryTest.residentPastTheSplash(mobile);
        try {
            assertTrue(ScreenText.idleUntil(() -> SmartHomeUtil.getDomainWhiteList().contains(host), 30_000));
            SmartHomeDevices.add("plug-356", 20601, "书房插座", true).addProperty("owner", mobile);
            IndexWebViewActivity screen = openPage(splash, StandInServer.url() + "h5/device/andlink.html");

            String registered = pageCalls(screen, "registerDevice", "{\"deviceId\":\"CMCC-3560\",\"deviceTypeId\":\"30187\"}", 30_000);
            assertTrue(registered, registered.replace("\\", "").contains("\"resultCode\":0"));
            String meta = pageCalls(screen, "getMetaData", "", 30_000);
            synchronized (StandInServer.state()) {
                assertEquals(mobile, StandInServer.state().devices.get("CMCC-3560").get("owner").getAsString());
                assertTrue(meta, meta.contains(StandInServer.state().cloudUsers.get(mobile).get("passId").getAsString()));
            }
            // the page's own request to its host goes out with the page's header; the answer is handed to the page
            assertTrue(replies(screen, "callNative", "{\"module\":\"network\",\"method\":\"sendHttp\",\"args\":\"[{\\\"url\\\":\\\""
                    + StandInServer.url() + "espapi/cloud/json/devices\\\",\\\"method\\\":\\\"GET\\\",\\\"header\\\":{\\\"API_KEY\\\":\\\""
                    + app.apikey.ApiKeyManager.getInstance().getApiKey() + "\\\"}}]\"}", "书房插座"));
            assertTrue(replies(screen, "callNative", "{\"module\":\"basic\",\"method\":\"getInformationCallback\"}", mobile));

            String unbound = pageCalls(screen, "unBindDevice", "{\"deviceId\":\"plug-356\"}", 30_000);
            assertTrue(unbound, unbound.replace("\\", "").contains("\"resultCode\":0"));
            synchronized (StandInServer.state()) {
                assertTrue(!StandInServer.state().devices.containsKey("plug-356"));
            }
        } finally {
            // the config as it was, fetched again, for the tests after this one
            synchronized (StandInServer.state()) {
                StandInServer.state().appConfigs.put(mobile, configWith(jssdk, 2));
            }
            AppConfigManager.getInstance().fetchConfigFromServer();
            assertTrue(ScreenText.idleUntil(() -> !SmartHomeUtil.getDomainWhiteList().contains(host), 30_000));
        }
    }

    /**
     * A device's Andlink countdown counts real seconds: Robolectric's SystemClock.sleep only moves its clock on, so a
     * countdown thread ran out at once. Off the main thread it sleeps. (Also the BLE scan's countdown in HealthMeterTest
     * and the background loops that ran the IR learning guide's 30 s out at once in ApplianceSubPagesTest.)
     */
    @org.robolectric.annotation.Implements(android.os.SystemClock.class)
    public static class RealSeconds extends org.robolectric.shadows.ShadowPausedSystemClock {
        @org.robolectric.annotation.Implementation
        protected static void sleep(long millis) {
            if (android.os.Looper.myLooper() == android.os.Looper.getMainLooper()) {
                org.robolectric.shadows.ShadowPausedSystemClock.sleep(millis);
                return;
            }
            try {
                Thread.sleep(millis);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    @Test
    @org.robolectric.annotation.Config(shadows = RealSeconds.class)
    public void aPageLinksADeviceOfItsTypeThroughTheHomeGatewayAndTheAppThenStopsListening() throws Exception {
        SplashActivity splash = SmartHomeEntryTest.residentPastTheSplash("13800000357");
        // the app's Andlink setting points it at the home gateway on this machine
        app.smarthome.util.SharedPrefsCache.getPrefs(splash, "andlink.config").putString("local.gateway.address", standin.server.AndlinkGateway.start());
        IndexWebViewActivity screen = openPage(splash, StandInServer.url() + "h5/device/andlink.html");
        BridgeWebView web = ScreenText.find(screen.getWindow().getDecorView(), BridgeWebView.class);
        com.evrerel.universalapp.smarthome.guide.andlink.andlink.base.CoapServerService service =
                com.evrerel.universalapp.smarthome.guide.andlink.manager.CloudAddTest.coapService();
        int acks = standin.server.AndlinkGateway.ACKS.size();

        pageCalls(screen, "startAndlink", "{\"deviceType\":\"30187\",\"timeLimit\":\"30\"}", 0);
        // the app listens for devices on its CoAP service and hands the gateway its device info
        assertTrue(ScreenText.idleUntil(() -> service.getHandler() != null && standin.server.AndlinkGateway.ACKS.size() > acks, 30_000));
        // devices register with the app: one of another type is not the page's, one of the page's type is
        org.eclipse.californium.core.CoapClient device = new org.eclipse.californium.core.CoapClient("coap://"
                + java.net.InetAddress.getLoopbackAddress().getHostAddress() + ":" + service.coapServer.getEndpoints().get(0).getAddress().getPort() + "/qlink/regist");
        device.setEndpoint(new org.eclipse.californium.core.network.CoapEndpoint.Builder()
                .setInetSocketAddress(new java.net.InetSocketAddress(java.net.InetAddress.getLoopbackAddress(), 0)).build());
        for (String type : new String[] {"10074", "30187"}) {
            assertNotNull(device.setTimeout(5_000L).post("{\"respCode\":1,\"deviceId\":\"CMCC-" + type + "-357\",\"deviceType\":\"" + type + "\"}",
                    org.eclipse.californium.core.coap.MediaTypeRegistry.APPLICATION_JSON));
        }
        assertTrue(ScreenText.idleUntil(() -> sent(web, "快联成功") != null, 30_000));
        assertTrue(sent(web, "快联成功"), sent(web, "快联成功").contains("CMCC-30187-357") && sent(web, "CMCC-10074-357") == null);
        device.shutdown();

        // the linked device ends the countdown, which stops the app's listening (it unbinds its CoAP service)
        assertTrue(ScreenText.idleUntil(() -> shadowOf(screen.getApplication()).getUnboundServiceConnections().stream()
                .anyMatch(c -> c instanceof andlink.gateway.coap.CoapGatewayClient.CoapServiceConnection), 30_000));
    }

    /**
     * The next screen started for a result (started screens are listed app-wide: the splash's own next screen, started
     * plainly and late when the device cloud's key was already there, may come first).
     */
    private static org.robolectric.shadows.ShadowActivity.IntentForResult startedForResult(IndexWebViewActivity screen) {
        for (org.robolectric.shadows.ShadowActivity.IntentForResult next; (next = shadowOf(screen).getNextStartedActivityForResult()) != null; ) {
            if (next.requestCode >= 0) {
                return next;
            }
        }
        return null;
    }

    /** The page makes the call until the app's reply to it (the page may be sent other scripts meanwhile) holds that text. */
    private static boolean replies(IndexWebViewActivity screen, String handler, String data, String text) throws Exception {
        return ScreenText.idleUntil(() -> {
            try {
                String reply = pageCalls(screen, handler, data, 1_000);
                return reply != null && reply.contains(text);
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        }, 10_000);
    }

    @Test
    public void thePageAsksTheAppsModulesForTheNetworkAndAPageOffTheWhiteListMaySendNoHttp() throws Exception {
        IndexWebViewActivity screen = openPage(StandInServer.url() + "h5/network/speed.html");
        shadowOf((android.net.ConnectivityManager) screen.getSystemService(android.content.Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertTrue(replies(screen, "callNative", "{\"module\":\"basic\",\"method\":\"gePhoneNetworkStatusCallback\"}", "NoNetwork"));

        assertTrue(replies(screen, "callNative", "{\"module\":\"network\",\"method\":\"sendHttp\",\"args\":\"[{\\\"url\\\":\\\""
                + StandInServer.url() + "espapi/cloud/json/user\\\",\\\"method\\\":\\\"GET\\\"}]\"}", "not in whitelist"));
    }

    @Test
    public void anInfraredRemotePanelSendsAKeyToItsDevice() throws Exception {
        JsonObject remote = SmartHomeDevices.add("ir-36", 20601, "客厅电视遥控", true);
        remote.addProperty("owner", "13800000353");
        IndexWebViewActivity screen = openPage(SmartHomeEntryTest.residentPastTheSplash("13800000353"), StandInServer.url() + "h5/device/remote.html");

        String sent = pageCalls(screen, "controlInfraredDevice",
                "{\"deviceId\":\"ir-36\",\"parameters\":{\"parameters\":{\"param\":[{\"name\":\"key\",\"content\":\"power\"}]}}}", 10_000);
        assertTrue(sent, sent.contains("resultCode"));
        synchronized (StandInServer.state()) {
            assertEquals("power", remote.getAsJsonArray("parameters").get(0).getAsJsonObject().get("value").getAsString());
        }
    }

    @Test
    public void thePageSetsItsToolbarAndTheAppsPageBehaviour() throws Exception {
        IndexWebViewActivity screen = openPage(StandInServer.url() + "h5/network/hall.html");
        android.view.View root = screen.getWindow().getDecorView();
        BridgeWebView web = ScreenText.find(root, BridgeWebView.class);
        pageCalls(screen, "setToolbarItems", "[{\"text\":\"测速记录\",\"action\":\"records\"},{\"text\":\"无动作\"}]", 0);
        assertTrue(ScreenText.idleUntil(() -> ScreenText.visibleTexts(root).contains("测速记录"), 3_000));
        assertTrue(!ScreenText.visibleTexts(root).contains("无动作"));

        pageCalls(screen, "hideNavigationBarLine", "1", 0);
        assertTrue(ScreenText.idleUntil(() -> root.findViewById(app.speaker.AppResources.IdRes.view_title_bar_bottom_line).getVisibility() == android.view.View.INVISIBLE, 3_000));

        int reloads = shadowOf(web).getReloadInvocations();
        pageCalls(screen, "refreshWebView", "", 0);
        assertTrue(ScreenText.idleUntil(() -> shadowOf(web).getReloadInvocations() == reloads + 1, 3_000));

        assertNotNull(pageCalls(screen, "getFreeFlowInfo", "", 3_000));
        assertNotNull(pageCalls(screen, "getFreeFlowInfoWithArray", "", 3_000));

        // a page that asked for its life callbacks is told when its screen goes away
        pageCalls(screen, "viewLifeCallback", "1", 0);
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnPause(screen);
        assertTrue(ScreenText.idleUntil(() -> sent(web, "viewDidDisappear") != null, 3_000));

        String speed = StandInServer.url() + "h5/network/speed.html";
        pageCalls(screen, "openUrlWithParam", "{\"url\":\"" + speed + "\",\"param\":{\"openUrlWithSystem\":true}}", 0);
        Intent[] started = new Intent[1];
        assertTrue(ScreenText.idleUntil(() -> (started[0] = shadowOf(screen).getNextStartedActivity()) != null, 3_000));
        assertEquals(Intent.ACTION_VIEW, started[0].getAction());
        assertEquals(speed, started[0].getDataString());

        pageCalls(screen, "openSettingView", "", 0);
        assertTrue(ScreenText.idleUntil(() -> (started[0] = shadowOf(screen).getNextStartedActivity()) != null, 3_000));
        assertEquals(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, started[0].getAction());
        assertEquals(screen.getPackageName(), started[0].getData().getSchemeSpecificPart());
    }

    @Test
    public void aPageCallsTheAppsOwnJsInterfaces() throws Exception {
        IndexWebViewActivity screen = openPage(StandInServer.url() + "h5/network/hall.html");
        BridgeWebView web = ScreenText.find(screen.getWindow().getDecorView(), BridgeWebView.class);
        com.evrerel.universalapp.index.webview.jsbridge.AppJsInterface page =
                (com.evrerel.universalapp.index.webview.jsbridge.AppJsInterface) shadowOf(web).getJavascriptInterface("goActivity");
        assertEquals(screen.getPackageManager().getPackageInfo(screen.getPackageName(), 0).versionCode, page.fetchVersion());

        // the page's photo request opens the camera, which is to write the photo where the app said
        shadowOf(screen.getApplication()).grantPermissions(android.Manifest.permission.CAMERA, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        page.takePhoto(800, 80);
        org.robolectric.shadows.ShadowActivity.IntentForResult[] camera = new org.robolectric.shadows.ShadowActivity.IntentForResult[1];
        assertTrue(ScreenText.idleUntil(() -> (camera[0] = startedForResult(screen)) != null, 3_000));
        assertEquals(android.provider.MediaStore.ACTION_IMAGE_CAPTURE, camera[0].intent.getAction());
        assertNotNull(camera[0].intent.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT));

        // a click the page reports goes into the trace report's web events
        com.evrerel.universalapp.index.webview.jsbridge.WebEventJsInterface events =
                (com.evrerel.universalapp.index.webview.jsbridge.WebEventJsInterface) shadowOf(web).getJavascriptInterface("localObj");
        events.setWebEvent("{\"eventType\":\"2\",\"url\":\"hall\",\"title\":\"开始测速\",\"time\":\"" + System.currentTimeMillis() + "\"}");
        assertTrue(ScreenText.idleUntil(() -> {
            try {
                return app.trace2.TraceBodyCreator.buildTraceBody(screen).toString().contains("开始测速");
            } catch (org.json.JSONException e) {
                throw new AssertionError(e);
            }
        }, 3_000));

        page.closeWebView();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aPageGetsWhatTheScannerAndThePhotoPickerAnswer() throws Exception {
        IndexWebViewActivity screen = openPage(StandInServer.url() + "h5/network/hall.html");
        BridgeWebView web = ScreenText.find(screen.getWindow().getDecorView(), BridgeWebView.class);
        pageCalls(screen, "scanQRCode", "", 0);
        org.robolectric.shadows.ShadowActivity.IntentForResult[] started = new org.robolectric.shadows.ShadowActivity.IntentForResult[1];
        assertTrue(ScreenText.idleUntil(() -> (started[0] = startedForResult(screen)) != null, 3_000));
        Intent scan = started[0].intent;
        assertEquals(com.evrerel.universalapp.smarthome.guide.scan.ScanQrCodeActivity.class.getName(), scan.getComponent().getClassName());
        shadowOf(screen).receiveResult(scan, android.app.Activity.RESULT_OK, new Intent()
                .putExtra("onlyScanQrCodeResult", "GW-ROUTER-0042").putExtra("paramCallbackId", scan.getStringExtra("paramCallbackId")));
        assertTrue(ScreenText.idleUntil(() -> sent(web, "GW-ROUTER-0042") != null, 3_000));

        // a picked photo is sent to the page scaled and encoded
        shadowOf(screen.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        java.io.File photo = new java.io.File(screen.getCacheDir(), "picked.png");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(photo)) {
            android.graphics.Bitmap.createBitmap(640, 480, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        pageCalls(screen, "openPhotos", "{\"size\":100,\"imageMaxSidePixel\":200}", 0);
        assertTrue(ScreenText.idleUntil(() -> (started[0] = startedForResult(screen)) != null, 3_000));
        assertEquals(Intent.ACTION_CHOOSER, started[0].intent.getAction());
        shadowOf(screen).receiveResult(started[0].intent, android.app.Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(photo)));
        assertTrue(ScreenText.idleUntil(() -> sent(web, "originalWidth") != null, 10_000));
    }

    @Test
    public void aPageThatSavesAnImageOfAnAddressOffTheWebIsAnswered() throws Exception {
        IndexWebViewActivity screen = openPage(StandInServer.url() + "h5/mall/index.html");
        shadowOf(screen.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        String answer = pageCalls(screen, "saveImg", new JSONObject().put("imgUrl", "file:///sdcard/Pictures/i40g3-poster.jpg").toString(), 30_000);
        assertNotNull(answer);
        assertTrue(answer, answer.contains("invalid"));
    }

    /**
     * Robolectric's ImageDecoder reads no file descriptor (API 31+'s form, as MediaStore's gallery insert of a file
     * calls, is left without a decoder): a file's image is read through its stream, as a stream source is.
     */
    @org.robolectric.annotation.Implements(android.graphics.ImageDecoder.class)
    public static class FileImageDecoder extends org.robolectric.shadows.ShadowImageDecoder {
        @org.robolectric.annotation.Implementation
        protected static android.graphics.ImageDecoder nCreate(java.io.FileDescriptor fd, long length, boolean preferAnimation,
                android.graphics.ImageDecoder.Source source) {
            return nCreate(new java.io.FileInputStream(fd), new byte[16 * 1024], preferAnimation, source);
        }
    }

    @Test
    @org.robolectric.annotation.Config(shadows = FileImageDecoder.class)
    public void aPageSavesAnImageAndReadsThePhonesContacts() throws Exception {
        IndexWebViewActivity screen = openPage(StandInServer.url() + "h5/mall/index.html");
        BridgeWebView web = ScreenText.find(screen.getWindow().getDecorView(), BridgeWebView.class);
        shadowOf(screen.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_CONTACTS);
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, png);
        String image = "data:image/png;base64," + android.util.Base64.encodeToString(png.toByteArray(), android.util.Base64.NO_WRAP);
        java.io.File saved = new java.io.File(android.os.Environment.getExternalStorageDirectory(), "Pictures/poster-" + System.nanoTime() + ".jpg");
        String answer = pageCalls(screen, "saveImg", new JSONObject().put("imgBase64String", image)
                .put("imgName", saved.getName().replace(".jpg", "")).toString(), 30_000);
        assertTrue(answer, answer.contains("success"));
        assertEquals(png.size(), saved.length());
        // (the file named as the page asked, ".jpg" added) and put in the gallery under that name
        assertTrue(shadowOf(screen.getContentResolver()).getInsertStatements().stream().anyMatch(insert ->
                android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI.equals(insert.getUri())
                        && saved.getName().equals(insert.getContentValues().getAsString(android.provider.MediaStore.Images.Media.DISPLAY_NAME))));

        // the page's own interface answers the contacts with its return value (the permission is there, so at once)
        org.robolectric.Robolectric.setupContentProvider(com.evrerel.universalapp.smarthome.control.LockContactsTest.Phonebook.class, android.provider.ContactsContract.AUTHORITY);
        com.evrerel.universalapp.index.webview.jsbridge.AppJsInterface page =
                (com.evrerel.universalapp.index.webview.jsbridge.AppJsInterface) shadowOf(web).getJavascriptInterface("goActivity");
        JSONObject contacts = new JSONObject(page.getContacts());
        assertEquals("李四", contacts.getJSONArray("contactInfo").getJSONObject(0).getString("name"));
        assertEquals("13800000031", contacts.getJSONArray("contactInfo").getJSONObject(0).getString("mobile"));
        // and the bridge's getContacts answers the page's callback
        String reply = pageCalls(screen, "getContacts", "", 30_000);
        assertTrue(reply, reply.contains("13800000032"));
    }

    /**
     * Robolectric's AudioRecord counts one channel in a 16-bit minimum buffer, so a stereo one is half a frame over
     * (AudioRecord refuses it); a device's is whole frames. Reads silence as a microphone hands it, a buffer's time
     * (16 kHz mono 16-bit) at a time.
     */
    @org.robolectric.annotation.Implements(android.media.AudioRecord.class)
    public static class Microphone {
        @org.robolectric.annotation.Implementation
        protected static int native_get_min_buff_size(int sampleRate, int channels, int format) {
            return sampleRate / 4 * channels * 2;
        }

        @org.robolectric.annotation.Implementation
        protected int native_read_in_byte_array(byte[] data, int offset, int size, boolean blocking) throws InterruptedException {
            Thread.sleep(size / 32);
            java.util.Arrays.fill(data, offset, offset + size, (byte) 0);
            return size;
        }
    }

    @Test
    @org.robolectric.annotation.Config(shadows = Microphone.class)
    public void aPageGetsTheCamerasPhotoAndARecording() throws Exception {
        IndexWebViewActivity screen = openPage(StandInServer.url() + "h5/network/hall.html");
        BridgeWebView web = ScreenText.find(screen.getWindow().getDecorView(), BridgeWebView.class);
        shadowOf(screen.getApplication()).grantPermissions(android.Manifest.permission.CAMERA, android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                android.Manifest.permission.RECORD_AUDIO);
        pageCalls(screen, "openCamera", "{\"size\":80,\"imageMaxSidePixel\":200}", 0);
        org.robolectric.shadows.ShadowActivity.IntentForResult[] camera = new org.robolectric.shadows.ShadowActivity.IntentForResult[1];
        assertTrue(ScreenText.idleUntil(() -> (camera[0] = startedForResult(screen)) != null, 30_000));
        assertEquals(android.provider.MediaStore.ACTION_IMAGE_CAPTURE, camera[0].intent.getAction());
        // the camera writes its photo where the app said
        android.net.Uri output = camera[0].intent.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
        try (java.io.OutputStream out = screen.getContentResolver().openOutputStream(output)) {
            android.graphics.Bitmap.createBitmap(640, 480, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(screen).receiveResult(camera[0].intent, android.app.Activity.RESULT_OK, null);
        // the page is answered the photo, with the size it was taken at
        assertTrue(ScreenText.idleUntil(() -> String.valueOf(sent(web, "originalWidth")).replace("\\", "")
                .contains("\"originalWidth\":\"640\""), 30_000));

        // a recording is started, then stopped and answered as made (4), and the page reads it: a WAV file
        String started = pageCalls(screen, "recordAudio", "{\"operation\":1}", 30_000);
        assertTrue(started, started.replace("\\", "").contains("\"errcode\":0"));
        String stopped = pageCalls(screen, "recordAudio", "{\"operation\":2}", 30_000);
        assertTrue(stopped, stopped.replace("\\", "").contains("\"errcode\":4"));
        app.web.bridge.handler.RecordAudioHandler recorder = (app.web.bridge.handler.RecordAudioHandler) shadowOf(web).getJavascriptInterface("recordAudio");
        assertEquals("RIFF", new String(android.util.Base64.decode(recorder.getAudioFileBase64String(), android.util.Base64.DEFAULT), 0, 4));
    }
}
