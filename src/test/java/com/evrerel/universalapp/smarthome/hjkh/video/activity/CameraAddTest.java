package com.evrerel.universalapp.smarthome.hjkh.video.activity;

import static com.zenritor.community.TestJson.json;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.evrerel.universalapp.smarthome.control.ControlPages;
import com.zenritor.community.ScreenText;
import com.zenritor.community.R;
import com.zenritor.community.feature.main.ui.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import com.evrerel.universalapp.smarthome.device.manage.AddDeviceModeManager;

import com.evrerel.universalapp.smarthome.guide.adddevice.view.AddDeviceMainActivity;
import com.evrerel.universalapp.smarthome.guide.adddevice.view.AddDeviceTest;
import com.google.gson.JsonObject;

import standin.server.CameraDevices;
import standin.server.StandInServer;
import standin.server.StandInState;

/**
 * Adding a camera, from the add-device page: a camera type's guide (guide type 18 in its brand's
 * package) opens the type's add guide (DeviceGuideLauncher.openGuideFromJson): the add modes the
 * cloud offers, the ready page, the Wi-Fi step, and the last step that names the camera and binds
 * it to the account.
 */
@RunWith(RobolectricTestRunner.class)
public class CameraAddTest {

    private static final String MOBILE = "13800000071";

    @Before
    public void loggedInToTheCameraCloud() throws Exception {
        VideoPlayTest.loggedInToTheCameraCloud(MOBILE);
        // the guides' voice prompts: any source plays for a second
        ShadowMediaPlayer.setMediaInfoProvider((DataSource source) -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    /** The catalogue's camera types (type id, name): brand "kanhu", each with a guide of type 18; the last one's guide is an H5 page. */
    private static final String[][] TYPES = {{"12301", "HDC-51"}, {"12302", "HDC-55"}, {"12303", "HDC-55-2"}, {"12304", "AP Camera"},
            {"12306", "HDC-61"}, {"23201", "I9 Max"}, {"23205", "L6 Pro"}, {"23206", "Cat Eye"}, {"23210", "Cat Eye H5"}, {"12307", "HDC-65"}, {"12308", "HDC-66"}};
    private static final String H5_GUIDE = "https://guide.example/cat-eye";

    private static void cameraCatalogue() {
        StandInState state = StandInServer.state();
        synchronized (state) {
            if (state.devicePackages.containsKey("kanhu")) {
                return;
            }
            state.deviceBrands.add(json("{brandId:'kanhu',brandName:'Kanhu',brandAleph:'K'}"));
            state.deviceCategories.add(json("{categoryId:'5',categoryName:'Security',categoryOrder:1,"
                    + "subCategoryList:[{categoryId:'502',categoryName:'Cameras',categoryOrder:1,parentCategoryId:'5'}]}"));
            StringBuilder guides = new StringBuilder("<guides><version>1.0</version>");
            for (String[] type : TYPES) {
                state.deviceTypes.add(json("{id:" + type[0] + ",name:'" + type[1] + "',attributes:[{name:'SdkQwzn',value:'1'},{name:'brandId',value:'kanhu'},"
                        + "{name:'mainCategoryId',value:'5'},{name:'subCategoryId',value:'502'},{name:'accessType',value:'1'}]}"));
                String link = type[0].equals("23210") ? H5_GUIDE : "";
                guides.append("<deviceGuide><deviceTypeId>").append(type[0]).append("</deviceTypeId><deviceName>").append(type[1])
                        .append("</deviceName><guideType>18</guideType><guideLink>").append(link).append("</guideLink><guideTestLink>")
                        .append(link).append("</guideTestLink></deviceGuide>");
            }
            JsonObject files = new JsonObject();
            files.addProperty("kanhu.xml", "<devices><version>1.0</version></devices>");
            files.addProperty("kanhu_guide.xml", guides.append("</guides>").toString());
            JsonObject pack = new JsonObject();
            pack.addProperty("version", "1.0");
            pack.add("files", files);
            state.devicePackages.put("kanhu", pack);
        }
    }

    /**
     * The resident MOBILE's add-device page (as the my-home tab's add entry opens it) taps camera TYPE: its add link
     * fetches the brand's guide package, whose guide (type 18) opens the camera's add guide.
     */
    static void addFromTheStart(String mobile, String type) throws Exception {
        cameraCatalogue();
        // the add-mode manager keeps the context it was first made with: a screen of an earlier test
        java.lang.reflect.Field manager = AddDeviceModeManager.class.getDeclaredField("instance");
        manager.setAccessible(true);
        manager.set(null, null);
        String name = java.util.Arrays.stream(TYPES).filter(t -> t[0].equals(type)).findFirst().get()[1];
        AddDeviceMainActivity page = AddDeviceTest.addDevicePage(mobile);
        AddDeviceTest.addType(page, name);
    }

    /** The first page of camera TYPE's add guide, from the start. */
    private static Intent guide(String type) throws Exception {
        addFromTheStart(MOBILE, type);
        return next();
    }

    /** The splash's own next screen (started screens are listed app-wide: it may come in between the guide's). */
    private static boolean theSplashs(Intent started) {
        return started.getComponent() != null && MainActivity.class.getName().equals(started.getComponent().getClassName());
    }

    private static Intent next() throws InterruptedException {
        final Intent[] next = new Intent[1];
        assertTrue(ScreenText.idleUntil(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                && !theSplashs(next[0]), 30_000));
        return next[0];
    }

    @SuppressWarnings("unchecked")
    private static <T extends Activity> T open(Intent intent, Class<T> expected) {
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    @Test
    public void aCameraTypesGuideOffersItsAddModesAndTheSoundWaveModeEndsBindingTheCameraUnderTheChosenRoomName() throws Exception {
        CameraDevices.addMode("12301", 3, "声波配网准备");
        CameraDevices.addMode("12301", 1, "网线配网准备");
        SelectAddDeviceModeActivity modes = open(guide("12301"), SelectAddDeviceModeActivity.class);
        RecyclerView list = modes.findViewById(R.id.rv_mode);
        ControlPages.laidOut(modes.getWindow().getDecorView(), 1920);
        assertEquals(2, list.getChildCount());
        list.getChildAt(0).performClick();

        AddDeviceReadyActivity ready = open(next(), AddDeviceReadyActivity.class);
        assertTrue(ScreenText.visibleTexts(ready.getWindow().getDecorView()).contains("声波配网准备"));
        ready.findViewById(R.id.btn_next).performClick();
        CameraPairingTest.soundWaveFromTheWifiStep();
        // the wait finds the camera that heard the sound wave
        CameraPairingTest.open(AddDeviceWaitActivity.class);
        StandInServer.state().camerasJoined.put(MOBILE, "cam-71");
        DeviceConfigActivity config = CameraPairingTest.open(DeviceConfigActivity.class);
        RecyclerView rooms = config.findViewById(R.id.rv_device_position);
        ControlPages.laidOut(config.getWindow().getDecorView(), 1920);
        rooms.getChildAt(1).performClick();
        config.findViewById(R.id.btn_start_to_use).performClick();

        assertTrue(ScreenText.idleUntil(() -> StandInServer.state().cameras.containsKey("cam-71"), 30_000));
        assertEquals(MOBILE, StandInServer.state().cameras.get("cam-71").get("owner").getAsString());
        assertEquals("客厅", StandInServer.state().cameras.get("cam-71").get("mac_name").getAsString());
        assertTrue(ScreenText.idleUntil(config::isFinishing, 30_000));
    }

    @Test
    public void theWiredModeGoesStraightToItsStartStepAndTheQrModeThroughTheWifiStepToItsCodeEachToTheWait() throws Exception {
        CameraDevices.addMode("12303", 1, "网线配网准备");
        CameraDevices.addMode("12303", 2, "二维码配网准备");
        for (int mode = 0; mode < 2; mode++) {
            SelectAddDeviceModeActivity modes = open(guide("12303"), SelectAddDeviceModeActivity.class);
            // the app's start logs the camera SDK in (the QR code and the AP link ask it for a check id)
            assertTrue(ScreenText.idleUntil(com.evrerel.universalapp.smarthome.hjkh.manager.CameraDeviceManager.getInstance()::isLoggedIn, 30_000));
            ControlPages.laidOut(modes.getWindow().getDecorView(), 1920);
            ((RecyclerView) modes.findViewById(R.id.rv_mode)).getChildAt(mode).performClick();
            AddDeviceReadyActivity ready = open(next(), AddDeviceReadyActivity.class);
            ready.findViewById(R.id.btn_next).performClick();
            Intent start = next();
            if (mode == 0) { // wired: no Wi-Fi step
                assertEquals("", start.getStringExtra("wifi"));
                AddDeviceStartActivity wired = open(start, AddDeviceStartActivity.class);
                assertTrue(wired.getSupportFragmentManager().findFragmentById(R.id.container) instanceof app.video.fragment.WireGuideFragment);
                wired.findViewById(R.id.btn_next).performClick();
            } else {
                AddDeviceWifiActivity wifi = open(start, AddDeviceWifiActivity.class);
                ((EditText) wifi.findViewById(R.id.et_wifi_name)).setText("home-net");
                ((EditText) wifi.findViewById(R.id.et_wifi_password)).setText("secret-88");
                wifi.findViewById(R.id.btn_connect_wifi).performClick();
                AddDeviceStartActivity qr = open(next(), AddDeviceStartActivity.class);
                assertTrue(qr.getSupportFragmentManager().findFragmentById(R.id.container) instanceof app.video.fragment.AddDeviceCodeFragment);
                android.widget.ImageView code = qr.findViewById(R.id.iv_qr);
                assertTrue(ScreenText.idleUntil(() -> code.getDrawable() != null, 30_000));
                qr.findViewById(R.id.btn_next).performClick();
            }
            // the wait that each mode ends on (it goes on as the sound-wave mode's does, once the camera joins)
            assertEquals(AddDeviceWaitActivity.class.getName(), next().getComponent().getClassName());
        }
    }

    @Test
    public void theApModeGoesThroughTheWifiStepToTheHotspotStepAndStopsWhereTheCameraMustAnswer() throws Exception {
        CameraDevices.addMode("12304", 4, "AP配网准备");
        CameraDevices.addMode("12304", 1, "网线配网准备");
        SelectAddDeviceModeActivity modes = open(guide("12304"), SelectAddDeviceModeActivity.class);
        // the app's start logs the camera SDK in (the QR code and the AP link ask it for a check id)
        assertTrue(ScreenText.idleUntil(com.evrerel.universalapp.smarthome.hjkh.manager.CameraDeviceManager.getInstance()::isLoggedIn, 30_000));
        ControlPages.laidOut(modes.getWindow().getDecorView(), 1920);
        ((RecyclerView) modes.findViewById(R.id.rv_mode)).getChildAt(0).performClick();
        open(next(), AddDeviceReadyActivity.class).findViewById(R.id.btn_next).performClick(); // also ApLinkManager.prepareApLink
        AddDeviceWifiActivity wifi = open(next(), AddDeviceWifiActivity.class);
        ((EditText) wifi.findViewById(R.id.et_wifi_name)).setText("home-net");
        ((EditText) wifi.findViewById(R.id.et_wifi_password)).setText("secret-88");
        wifi.findViewById(R.id.btn_connect_wifi).performClick();

        // the phone has joined the camera's hotspot (a CMCC_ network)
        android.net.wifi.WifiInfo hotspot = org.robolectric.shadows.ShadowWifiInfo.newInstance();
        shadowOf(hotspot).setSSID("CMCC_cam04");
        shadowOf((android.net.wifi.WifiManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.WIFI_SERVICE)).setConnectionInfo(hotspot);
        AddDeviceStartActivity ap = open(next(), AddDeviceStartActivity.class);
        assertTrue(ap.getSupportFragmentManager().findFragmentById(R.id.container) instanceof app.video.fragment.AddDeviceApFragment);
        View connect = ap.findViewById(R.id.btn_connect_wifi);
        assertTrue(connect.isEnabled());
        com.bradevio.smartlinkopt.CLXSmartLinkAp link = com.evrerel.universalapp.smarthome.hjkh.manager.ApLinkManager.getInstance(ap).getSmartLinkAp();
        assertEquals("home-net", org.robolectric.util.ReflectionHelpers.getField(link, "ssid"));
        assertTrue(ScreenText.idleUntil(() -> !link.checkId.isEmpty(), 30_000)); // prepareApLink's check id, issued to the account
        connect.performClick();
        // handing the camera the home Wi-Fi needs the camera (a device): none answers, so no camera id and no wait step
        assertTrue(ScreenText.idleUntil(() -> ShadowToast.getLatestToast() != null, 30_000));
        assertEquals(ap.getString(R.string.hekanhu_request_error), ShadowToast.getTextOfLatestToast());
        for (Intent started; (started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            assertTrue(started.getComponent() == null || theSplashs(started)); // the location permission's request only
        }
    }

    @Test
    public void anI9MaxLockThatJoinedIsTakenByTheWaitToTheLockStepWhichBindsIt() throws Exception {
        synchronized (StandInServer.state()) {
            StandInServer.state().camerasJoined.put(MOBILE, "lock-81"); // the lock joined the network from this phone
        }
        CameraPairingTest.soundWaveStepOf(MOBILE, "23201");
        CameraPairingTest.open(AddDeviceWaitActivity.class);
        LockConfigActivity lock = CameraPairingTest.open(LockConfigActivity.class);
        lock.findViewById(R.id.btn_start_to_use).performClick();

        assertTrue(ScreenText.idleUntil(() -> StandInServer.state().cameras.containsKey("lock-81"), 30_000));
        assertEquals(MOBILE, StandInServer.state().cameras.get("lock-81").get("owner").getAsString());
    }

    @Test
    public void aTypeWithoutAddModesStaysWithAnError() throws Exception {
        addFromTheStart(MOBILE, "12302");
        assertTrue(ScreenText.idleUntil(() -> ShadowToast.getLatestToast() != null, 30_000));
        for (Intent started; (started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            assertTrue(theSplashs(started));
        }
    }

    @Test
    public void aCameraThatAnotherAccountHoldsIsNotBound() throws Exception {
        StandInState state = StandInServer.state();
        CameraPairingTest.soundWaveStepOf(MOBILE, "12306");
        CameraPairingTest.open(AddDeviceWaitActivity.class);
        state.camerasJoined.put(MOBILE, "cam-72");
        DeviceConfigActivity config = CameraPairingTest.open(DeviceConfigActivity.class);
        // another account binds the camera while its last step shows
        com.google.gson.JsonObject other = new com.google.gson.JsonObject();
        other.addProperty("mac_id", "cam-72");
        other.addProperty("owner", "13900000072");
        synchronized (state) {
            state.cameras.put("cam-72", other);
        }
        config.findViewById(R.id.btn_start_to_use).performClick();

        assertTrue(ScreenText.idleUntil(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null && ScreenText.visibleTexts(
                org.robolectric.shadows.ShadowDialog.getLatestDialog()).contains(config.getString(R.string.hekanhu_bind_device_fail)), 30_000));
        assertEquals("13900000072", state.cameras.get("cam-72").get("owner").getAsString());
        assertTrue(!config.isFinishing());
    }

    @Test
    public void anAddModeTheAppDoesNotKnowClosesItsReadyPageWithTheConfigurationError() throws Exception {
        CameraDevices.addMode("12307", 5, "新配网准备"); // the type's only add mode, of a kind the app has no page for
        AddDeviceReadyActivity ready = open(guide("12307"), AddDeviceReadyActivity.class);

        assertTrue(ready.isFinishing());
        assertEquals("设备配网信息错误", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theGatewayTypesGuideOpensTheGatewayPreparation() throws Exception {
        GatewayPrepareActivity prepare = open(guide("23205"), GatewayPrepareActivity.class);
        prepare.findViewById(R.id.btn_next).performClick();

        // the gateway's code scan (type 2) ends the chain: its scan hands no code on and nothing starts GatewayQueryDeviceActivity
        Intent scan = next();
        assertEquals(com.evrerel.universalapp.smarthome.hjkh.view.zxing.activity.ScanActivity.class.getName(), scan.getComponent().getClassName());
        assertTrue(!prepare.isFinishing());
    }

    private static com.github.lzyzsd.js.BridgeWebView bridge(View v) {
        if (v instanceof com.github.lzyzsd.js.BridgeWebView) {
            return (com.github.lzyzsd.js.BridgeWebView) v;
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                com.github.lzyzsd.js.BridgeWebView found = bridge(((android.view.ViewGroup) v).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void aTypeWithAnH5GuideOpensItsPageWhichAsksThePhonesWifiName() throws Exception {
        android.content.Context app = RuntimeEnvironment.getApplication();
        android.net.ConnectivityManager network = (android.net.ConnectivityManager) app.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo onWifi = org.robolectric.shadows.ShadowNetworkInfo.newInstance(
                android.net.NetworkInfo.DetailedState.CONNECTED, android.net.ConnectivityManager.TYPE_WIFI, 0, true,
                android.net.NetworkInfo.State.CONNECTED);
        org.robolectric.util.ReflectionHelpers.setField(onWifi, "mTypeName", "WIFI");
        shadowOf(network).setActiveNetworkInfo(onWifi);
        android.net.wifi.WifiInfo wifi = org.robolectric.shadows.ShadowWifiInfo.newInstance();
        shadowOf(wifi).setSSID("home-net");
        shadowOf((android.net.wifi.WifiManager) app.getSystemService(android.content.Context.WIFI_SERVICE)).setConnectionInfo(wifi);

        Intent page = guide("23210");
        assertEquals(com.evrerel.universalapp.smarthome.hjkh.video.common.webview.WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getStringExtra("url").startsWith(H5_GUIDE));
        Activity web = Robolectric.buildActivity(com.evrerel.universalapp.smarthome.hjkh.video.common.webview.WebViewActivity.class, page).setup().get();
        com.github.lzyzsd.js.BridgeWebView view = bridge(web.getWindow().getDecorView());
        String[] answer = new String[1];
        view.findHandler("getWifiName").handler("", data -> answer[0] = data);
        assertEquals("home-net", answer[0]);
        // the page's closeWebVC closes its screen
        view.findHandler("closeWebVC").handler("", null);
        assertTrue(web.isFinishing());
    }

    @Test
    public void theH5GuidesBridgesListTheWifiSendTheSoundWaveRecordItsEventsAndOpenAddingADevice() throws Exception {
        android.net.wifi.WifiManager wifi = (android.net.wifi.WifiManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.WIFI_SERVICE);
        shadowOf(wifi).setScanResults(java.util.Arrays.asList(
                org.robolectric.shadows.ShadowScanResult.newInstance("guest", "02:00:00:00:00:02", "[ESS]", -70, 2437),
                org.robolectric.shadows.ShadowScanResult.newInstance("home-net", "02:00:00:00:00:01", "[WPA2-PSK-CCMP][ESS]", -40, 2437)));
        Activity web = Robolectric.buildActivity(com.evrerel.universalapp.smarthome.hjkh.video.common.webview.WebViewActivity.class, guide("23210")).setup().get();
        com.github.lzyzsd.js.BridgeWebView view = bridge(web.getWindow().getDecorView());
        String[] answer = new String[1];

        view.findHandler("getWifiNameList").handler("", data -> answer[0] = data);
        org.json.JSONArray networks = new org.json.JSONArray(answer[0]);
        assertEquals("home-net", networks.getJSONObject(0).getString("SSID")); // the stronger first
        assertTrue(networks.getJSONObject(0).getBoolean("isEncrypt"));
        assertEquals(false, networks.getJSONObject(1).getBoolean("isEncrypt"));

        answer[0] = null;
        view.findHandler("sendSoundWave").handler("{\"wifiName\":\"home-net\",\"wifiPassword\":\"secret-88\"}", data -> answer[0] = data);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(10)); // the code takes seconds to play
        assertEquals("finish", answer[0]);

        view.findHandler("recordEvent").handler("{\"event\":\"guide_next\",\"deviceId\":\"cat-9\"}", null);
        assertTrue(ScreenText.idleUntil(() -> {
            synchronized (StandInServer.state()) {
                return StandInServer.state().cameraEvents.stream().anyMatch(e -> e.get("eventId").getAsString().equals("guide_next"));
            }
        }, 30_000));

        view.findHandler("addDevice").handler("", null);
        assertTrue(next().getData().toString().endsWith("?mainCategoryId=12"));
    }
}
