package com.evrerel.universalapp.webview;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.evrerel.universalapp.sdk.SdkSmartGuide;
import com.evrerel.universalapp.smarthome.control.ControlPages;
import com.evrerel.universalapp.zhangting.RouterEntranceActivity;
import com.evrerel.universalapp.zhangting.SmartHomeEntryTest;
import com.github.lzyzsd.js.BridgeJavascriptInterface;
import com.github.lzyzsd.js.BridgeWebView;
import com.google.gson.JsonObject;
import com.zenritor.community.ScreenText;
import com.zenritor.community.feature.splash.SplashActivity;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.server.SmartHomeDevices;
import standin.server.StandInServer;

/** A device H5 panel's alarm and infrared calls (fetchDeviceAlarmParam, bindInfraredDevice) through the app's JS bridge. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(shadows = WebBridgeTest.SentScripts.class)
public class DeviceBridgeTest {

    @BeforeClass
    public static void startServer() {
        StandInServer.start();
    }

    /** The device panel page, as the community app opens it (SdkSmartGuide.launchHYWebView, then the entrance), loaded. */
    private static BridgeWebView panel(String mobile) throws Exception {
        SplashActivity splash = SmartHomeEntryTest.residentPastTheSplash(mobile);
        String page = StandInServer.url() + "h5/device/panel.html";
        SdkSmartGuide.launchHYWebView(splash, page);
        RouterEntranceActivity router = Robolectric.buildActivity(RouterEntranceActivity.class, ControlPages.next(splash,
                i -> i.getComponent() != null && RouterEntranceActivity.class.getName().equals(i.getComponent().getClassName()))).setup().get();
        IndexWebViewActivity screen = Robolectric.buildActivity(IndexWebViewActivity.class, ControlPages.next(router)).setup().get();
        BridgeWebView web = ScreenText.find(screen.getWindow().getDecorView(), BridgeWebView.class);
        shadowOf(web).getWebViewClient().onPageFinished(web, page);
        return web;
    }

    /** The page calls that handler of the app with that data; answers the app's reply to the page once it comes. */
    private static String pageCalls(BridgeWebView web, String handler, String data) throws Exception {
        String callbackId = "cb_" + System.nanoTime();
        ((BridgeJavascriptInterface) shadowOf(web).getJavascriptInterface(BridgeWebView.JS_INTERFACE))
                .callFromH5(new JSONObject().put("handlerName", handler).put("data", data).put("callbackId", callbackId).toString());
        assertTrue(ScreenText.idleUntil(() -> WebBridgeTest.sent(web, callbackId) != null, 30_000));
        return WebBridgeTest.sent(web, callbackId);
    }

    @Test
    public void aPanelReadsItsDevicesAlarmsOfATypeSinceADate() throws Exception {
        JsonObject door = SmartHomeDevices.add("door-381", 10096, "大门门磁", true);
        door.addProperty("owner", "13800000381");
        SmartHomeDevices.alert(door, "doorOpen");
        SmartHomeDevices.alert(door, "lowBattery");
        BridgeWebView web = panel("13800000381");

        String reply = pageCalls(web, "fetchDeviceAlarmParam", "{\"deviceId\":\"door-381\",\"startDate\":"
                + (System.currentTimeMillis() - 3_600_000) + ",\"alertType\":\"doorOpen\"}");
        assertTrue(reply, reply.contains("doorOpen") && !reply.contains("lowBattery"));
    }

    @Test
    public void aPanelBindsAnInfraredRemoteToTheUsersHub() throws Exception {
        JsonObject hub = SmartHomeDevices.add("irhub-382", 20600, "红外宝", true);
        hub.addProperty("owner", "13800000382");
        BridgeWebView web = panel("13800000382");

        pageCalls(web, "bindInfraredDevice", "{\"gatewayId\":\"irhub-382\",\"deviceTypeId\":\"20601\",\"desc\":\"卧室空调遥控\"}");
        synchronized (StandInServer.state()) {
            assertTrue(StandInServer.state().devices.values().stream().anyMatch(d -> d.has("gatewayId") && "卧室空调遥控".equals(d.get("desc").getAsString())
                    && "13800000382".equals(d.get("owner").getAsString()) && "irhub-382".equals(d.get("gatewayId").getAsString())));
        }
    }
}
