package com.evrerel.universalapp.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import app.apikey.ApiKeyManager;
import app.device.manager.SmartHomeDeviceManager;

import com.evrerel.universalapp.base.listener.SmCallBackListener;
import com.evrerel.universalapp.devicelist.MyDeviceActivity;
import com.evrerel.universalapp.devicelist.model.BannerItem;
import com.evrerel.universalapp.smarthome.control.ControlPages;
import com.evrerel.universalapp.smarthome.control.aboutsensor.AboutSensorActivity;
import com.evrerel.universalapp.smarthome.guide.AddDeviceControllerActivity;
import com.evrerel.universalapp.smarthome.guide.ScanCodeProcessorActivity;
import com.evrerel.universalapp.smarthome.guide.adddevice.view.AddDeviceMainActivity;
import com.evrerel.universalapp.smarthome.model.SmartHomeDevice;
import com.evrerel.universalapp.smarthome.model.SmartHomeDeviceType;
import com.evrerel.universalapp.smarthome.rule.model.DevicePageRule;
import com.evrerel.universalapp.webview.IndexWebViewActivity;
import com.evrerel.universalapp.zhangting.RouterEntranceActivity;
import com.evrerel.universalapp.zhangting.SmartHomeEntryTest;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zenritor.community.R;
import com.zenritor.community.ScreenText;
import com.zenritor.community.feature.home_new.HomeNewFragment;
import com.zenritor.community.feature.main.ui.MainActivity;
import com.zenritor.community.feature.my_home.view.SelectShareActivity;
import com.zenritor.community.feature.my_home.view.ShareToPhoneActivity;
import com.zenritor.community.feature.splash.SplashActivity;
import com.zenritor.community.feature.web.WebActivity;

import java.util.List;
import java.util.function.Predicate;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.server.DeviceHome;
import standin.server.DeviceShares;
import standin.server.Rules;
import standin.server.SmartHomeDevices;
import standin.server.StandInServer;
import standin.server.StandInState;
import wendu.webviewjavascriptbridge.WVJBWebView;

/**
 * The calls the community app makes of the smart-home SDK (SdkSmartGuide) that its own screens'
 * tests do not reach: each as the host makes it, from a resident past the splash (which starts and
 * logs in the SDK), up to the screen or the answer the user gets.
 */
@RunWith(RobolectricTestRunner.class)
public class SdkSmartGuideTest {

    @BeforeClass
    public static void startServer() {
        StandInServer.start();
        // the type catalogue is cached app-wide and any test's screens may load it: all of them see this one
        StandInState state = StandInServer.state();
        synchronized (state) {
            state.deviceBrands.add(JsonParser.parseString("{brandId:'b1',brandName:'Acme',brandAleph:'A'}").getAsJsonObject());
            state.deviceCategories.add(JsonParser.parseString("{categoryId:'1',categoryName:'Home',categoryOrder:1,"
                    + "subCategoryList:[{categoryId:'101',categoryName:'Hubs',categoryOrder:1,parentCategoryId:'1'}]}").getAsJsonObject());
            String common = "{name:'SdkQwzn',value:'1'},{name:'brandId',value:'b1'},{name:'mainCategoryId',value:'1'},{name:'subCategoryId',value:'101'}";
            // (the lamp type of the other tests' devices, which a loaded catalogue must hold for the device list to keep them)
            state.deviceTypes.add(JsonParser.parseString("{id:20601,name:'Acme Lamp',attributes:[" + common + "]}").getAsJsonObject());
            state.deviceTypes.add(JsonParser.parseString("{id:21341,name:'Acme Hub',attributes:[" + common + "]}").getAsJsonObject());
            state.deviceTypes.add(JsonParser.parseString("{id:21342,name:'Acme Door Sensor',attributes:[" + common
                    + ",{name:'dependencyDeviceTypes',value:'21341'}]}").getAsJsonObject());
        }
    }

    /** What a listener heard: the value on success, or null after a failure. */
    private static final class Heard<T> implements SmCallBackListener<T> {
        volatile boolean done;
        volatile T value;

        @Override
        public void onSuccess(String message, T result) {
            value = result;
            done = true;
        }

        @Override
        public void onFailure(String message, Object error) {
            done = true;
        }

        T await() throws Exception {
            assertTrue(ScreenText.idleUntil(() -> done, 10_000));
            return value;
        }
    }

    /** A resident past the splash, once the SDK's key (app-wide, kept from an earlier test) is this resident's own. */
    private static SplashActivity resident(String mobile) throws Exception {
        SplashActivity splash = SmartHomeEntryTest.residentPastTheSplash(mobile);
        assertTrue(ScreenText.idleUntil(() -> mobile.equals(StandInServer.state().apiKeys.get(ApiKeyManager.getInstance().getApiKey())), 10_000));
        return splash;
    }

    private static boolean is(Intent intent, Class<?> screen) {
        return intent.getComponent() != null && screen.getName().equals(intent.getComponent().getClassName());
    }

    /** The entrance that the last call started from the splash, run: the screen it routes to. */
    private static Intent routed(SplashActivity splash, Predicate<Intent> wanted) throws Exception {
        Intent entry = ControlPages.next(splash, i -> is(i, RouterEntranceActivity.class));
        RouterEntranceActivity router = Robolectric.buildActivity(RouterEntranceActivity.class, entry).setup().get();
        return ControlPages.next(router, wanted);
    }

    private static String webUrl(SplashActivity splash) throws Exception {
        return routed(splash, i -> is(i, IndexWebViewActivity.class)).getStringExtra("url");
    }

    @Test
    public void theNetworkPagesOpenInTheWebView() throws Exception {
        SplashActivity splash = resident("13800000321");

        SdkSmartGuide.launchHYNetwork(splash);
        assertTrue(webUrl(splash).contains("/digitalhome/networkHall/"));
        SdkSmartGuide.launchNetManager(splash);
        assertTrue(webUrl(splash).contains("/digitalhome/networkHall/"));
        SdkSmartGuide.launchHYWifiSpeedEstimate(splash);
        assertTrue(webUrl(splash).contains("/digitalhome/computeSpeed/"));
        SdkSmartGuide.launchHYWifiStrengthDetect(splash);
        assertTrue(webUrl(splash).contains("/digitalhome/SignalSurvey/"));
    }

    @Test
    public void aCommunityPagesAnFangCallOpensTheAnFangPageInTheWebView() throws Exception {
        SplashActivity splash = resident("13800000336");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, ControlPages.next(splash, i -> is(i, MainActivity.class))).setup().get();
        // the home's message button opens a community page in the app's web screen
        ((HomeNewFragment) main.getSupportFragmentManager().findFragmentByTag("HomeFrag")).binding.layoutWorkMainToolbar.ivMessage.performClick();
        WebActivity page = Robolectric.buildActivity(WebActivity.class, ControlPages.next(main, i -> is(i, WebActivity.class))).setup().get();

        // the page calls goNative, as the bridge script hands the call over
        java.lang.reflect.Method receive = WVJBWebView.class.getDeclaredMethod("receive", String.class);
        receive.setAccessible(true);
        receive.invoke(ScreenText.find(page.getWindow().getDecorView(), WVJBWebView.class),
                "{\"handlerName\":\"goNative\",\"data\":{\"pageName\":\"anfangtong\"}}");
        assertEquals("https://home.example:8017/gdOrderAPP/index.html#/?token=${token}", webUrl(splash));
    }

    @Test
    public void theMallAndOneOfItsProductsOpenInTheWebView() throws Exception {
        SplashActivity splash = resident("13800000322");

        SdkSmartGuide.launchHYMall(splash);
        Intent mall = routed(splash, i -> is(i, IndexWebViewActivity.class));
        assertTrue(mall.getStringExtra("url").endsWith("mall"));
        assertEquals("商城", mall.getStringExtra("content_name"));
        SdkSmartGuide.launchHYMallProductDetail(splash, "p2201");
        assertTrue(webUrl(splash).endsWith("pmall&productId=p2201"));
    }

    @Test
    public void addingDevicesOpensTheAddPageAndATypeOpensItsGuide() throws Exception {
        SplashActivity splash = resident("13800000323");

        SdkSmartGuide.launchHYAddDevices(splash);
        routed(splash, i -> is(i, AddDeviceMainActivity.class));

        SdkSmartGuide.launchHYBindDeviceWithDeviceType(splash, "20601");
        Intent guide = routed(splash, i -> Intent.ACTION_VIEW.equals(i.getAction()));
        assertEquals(SmartHomeModuleInterface.KEY_ADD_URL + "dType=20601", guide.getDataString());
        assertEquals(AddDeviceControllerActivity.class.getName(),
                splash.getPackageManager().resolveActivity(guide, 0).activityInfo.name);
    }

    @Test
    public void aScannedCodeGoesToTheBindPagesAndATypeOffTheListIsRefused() throws Exception {
        SplashActivity splash = resident("13800000324");

        SdkSmartGuide.launchHYBindDeviceWithCmei(splash, "CMEI2401");
        assertEquals("CMEI2401", routed(splash, i -> is(i, ScanCodeProcessorActivity.class)).getStringExtra("extra_cmei"));

        // no bind white list is configured: a scanned code's device type is refused
        SdkSmartGuide.launchHYBindDeviceWithUrl(splash, "https://qr.example/bind?dt=20601&sn=A1");
        Intent entry = ControlPages.next(splash, i -> is(i, RouterEntranceActivity.class));
        Robolectric.buildActivity(RouterEntranceActivity.class, entry).setup();
        String refused = splash.getString(R.string.hardware_bind_via_scan_error_not_in_whitelist);
        assertTrue(ScreenText.idleUntil(() -> refused.equals(String.valueOf(ShadowToast.getTextOfLatestToast())), 10_000));
    }

    @Test
    public void aPushNotificationOpensTheScreenItsLinkTargets() throws Exception {
        SplashActivity splash = resident("13800000325");

        SdkSmartGuide.launchHYPushNotification(splash, "target=HYSmartDeviceHome&msgId=77");
        routed(splash, i -> is(i, MyDeviceActivity.class));
    }

    @Test
    public void aDeviceAndTheHomesBannersComeFromTheCloud() throws Exception {
        SmartHomeDevices.add("lamp-0326", 20601, "Porch lamp", false).addProperty("owner", "13800000326");
        DeviceHome.addBanner("GDL001", "Smart lamps", StandInServer.url() + "h5/lamps.html");
        resident("13800000326");

        Heard<SmartHomeDevice> device = new Heard<>();
        SdkSmartGuide.getDeviceInfo("lamp-0326", device);
        assertEquals("Porch lamp", device.await().getDesc());
        assertFalse(device.value.isConnected());

        Heard<List<BannerItem>> banners = new Heard<>();
        SdkSmartGuide.getBanners(banners);
        assertEquals("Smart lamps", banners.await().get(0).getTitle());
        Heard<List<BannerItem>> again = new Heard<>();
        SdkSmartGuide.requestAnfangBanners(again);
        assertEquals("Smart lamps", again.await().get(0).getTitle());
    }

    @Test
    public void aShareOfADeviceIsQuitInTheCloud() throws Exception {
        JsonObject lamp = SmartHomeDevices.add("lamp-0327", 20601, "Hall lamp", true);
        lamp.addProperty("owner", "13800000327");
        JsonObject share = new JsonObject();
        share.addProperty("phone", "13800000328");
        share.addProperty("shareDate", System.currentTimeMillis());
        JsonArray shares = new JsonArray();
        shares.add(share);
        lamp.add("shares", shares);
        resident("13800000327");

        // as SelectShareActivity calls it: the phone number, then the device
        Heard<Object> quit = new Heard<>();
        SdkSmartGuide.quitDeviceShare("13800000328", "lamp-0327", 1, quit);
        quit.await();
        assertEquals(0, lamp.getAsJsonArray("shares").size());
    }

    @Test
    public void withDeletingTurnedOffTheDeviceDetailOffersNoDelete() throws Exception {
        SmartHomeDevices.add("lamp-0329", 20601, "Attic lamp", true).addProperty("owner", "13800000329");
        SplashActivity splash = resident("13800000329");
        Heard<List<SmartHomeDevice>> devices = new Heard<>();
        SdkSmartGuide.requestDevices(devices);
        assertNotNull(devices.await());
        // (the splash's own device refreshes may replace the list meanwhile)
        assertTrue(ScreenText.idleUntil(() -> SmartHomeDeviceManager.getInstance().findDeviceInCache("lamp-0329") != null, 10_000));

        SdkSmartGuide.setDeleteAvailable(false);
        AboutSensorActivity.start(splash, "lamp-0329");
        Intent detail = ControlPages.next(splash, i -> is(i, AboutSensorActivity.class));
        AboutSensorActivity about = Robolectric.buildActivity(AboutSensorActivity.class, detail).setup().get();
        assertTrue(ScreenText.idleUntil(() -> about.findViewById(R.id.btn_delete_sensor).getVisibility() != View.VISIBLE, 5_000));
        SdkSmartGuide.setDeleteAvailable(true);
    }

    @Test
    public void withRenamingTurnedOffTheDeviceDetailOpensNoRenameAndWithItOnTheNameIsSaved() throws Exception {
        JsonObject lamp = SmartHomeDevices.add("lamp-0330", 20601, "Loft lamp", true);
        lamp.addProperty("owner", "13800000330");
        SplashActivity splash = resident("13800000330");
        assertTrue(ScreenText.idleUntil(() -> SmartHomeDeviceManager.getInstance().findDeviceInCache("lamp-0330") != null, 10_000));
        AboutSensorActivity.start(splash, "lamp-0330");
        Intent detail = ControlPages.next(splash, i -> is(i, AboutSensorActivity.class));
        AboutSensorActivity about = Robolectric.buildActivity(AboutSensorActivity.class, detail).setup().get();

        SdkSmartGuide.setRenameAvailable(false);
        about.findViewById(R.id.layout_sensor_rename).performClick();
        assertNull(shadowOf(splash.getApplication()).getLatestPopupWindow());

        SdkSmartGuide.setRenameAvailable(true);
        about.findViewById(R.id.layout_sensor_rename).performClick();
        View popup = shadowOf(splash.getApplication()).getLatestPopupWindow().getContentView();
        ScreenText.find(popup, EditText.class).setText("Study lamp");
        ((ViewGroup) ScreenText.find(popup, Button.class).getParent()).getChildAt(1).performClick();
        assertTrue(ScreenText.idleUntil(() -> {
            synchronized (StandInServer.state()) {
                return "Study lamp".equals(lamp.get("desc").getAsString());
            }
        }, 10_000));
    }

    @Test
    public void theDeviceHomeFragmentShowsTheResidentsDevicesInTheHostsScreen() throws Exception {
        SmartHomeDevices.add("lamp-0331", 20601, "Porch light", true).addProperty("owner", "13800000331");
        resident("13800000331");

        Fragment home = SdkSmartGuide.getDeviceMainPageFragment();
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
        View list = host.findViewById(R.id.recycler_view);
        assertTrue(ScreenText.idleUntil(() -> ControlPages.laidOut(list, 4000) && ScreenText.visibleTexts(list).contains("Porch light"), 10_000));
    }

    @Test
    public void aDeviceSharedToAPhoneIsSharedInTheCloudAndRecordedWithTheCommunity() throws Exception {
        JsonObject lamp = SmartHomeDevices.add("lamp-0332", 20601, "Hall light", true);
        lamp.addProperty("owner", "13800000332");
        SplashActivity splash = resident("13800000332");

        // the device page's share link (AboutSensorActivity's share row), a smart-home device (type 1)
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse(splash.getPackageName()
                + "://home.example/shareDevice?deviceId=lamp-0332&deviceType=20601&deviceName=Hall&type=1")).setPackage(splash.getPackageName());
        SelectShareActivity select = Robolectric.buildActivity(SelectShareActivity.class, link).setup().get();
        select.binding.clShareToPhone.performClick();
        ShareToPhoneActivity phone = Robolectric.buildActivity(ShareToPhoneActivity.class,
                ControlPages.next(select, i -> is(i, ShareToPhoneActivity.class))).setup().get();
        phone.binding.etPhone.setText("13800000333");
        phone.binding.tvShare.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();

        assertTrue(ScreenText.idleUntil(phone::isFinishing, 10_000));
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(phone).getResultCode());
        synchronized (StandInServer.state()) {
            assertEquals("13800000333", lamp.getAsJsonArray("shares").get(0).getAsJsonObject().get("phone").getAsString());
        }
        assertEquals("13800000333", DeviceShares.shares("13800000332").get(0).get("to").getAsString());
    }

    @Test
    public void theChildTypesOfAGatewayTypeAndTheUsersScenesAreAnswered() throws Exception {
        Rules.add("13800000334", "Movie time");
        resident("13800000334");

        Heard<List<SmartHomeDeviceType>> children = new Heard<>();
        SdkSmartGuide.requestChildDevices("hub-0334", 21341, children);
        assertTrue(children.await().stream().anyMatch(t -> t.getId() == 21342));

        // the first request fetches the rules; the scenes come with a later one
        assertTrue(ScreenText.idleUntil(() -> {
            Heard<List<DevicePageRule>> rules = new Heard<>();
            SdkSmartGuide.requestRules(rules);
            return rules.done && rules.value != null && rules.value.stream().anyMatch(r -> "Movie time".equals(r.getRuleName()));
        }, 10_000));
    }

    @Test
    public void theServicesOfASpecialAccountsDevicesAreAnswered() throws Exception {
        standin.server.SmartHomeLogin.setAccountType("13800000335", "50");
        SmartHomeDevices.add("lamp-0335", 20601, "Desk lamp", true).addProperty("owner", "13800000335");
        standin.server.DeviceServices.addDeviceService("lamp-0335", StandInServer.url() + "static/care.png", StandInServer.url() + "h5/biz/care", true);
        resident("13800000335");

        // the services are those the device list's sync fetched for the account's devices
        com.evrerel.universalapp.smarthome.http.model.DeviceAnFangYeWuModel[] lamp = new com.evrerel.universalapp.smarthome.http.model.DeviceAnFangYeWuModel[1];
        assertTrue(ScreenText.idleUntil(() -> {
            Heard<List<com.evrerel.universalapp.smarthome.http.model.DeviceAnFangYeWuModel>> services = new Heard<>();
            SdkSmartGuide.requestZhuanShuYewus(services);
            return services.done && services.value != null
                    && (lamp[0] = services.value.stream().filter(m -> "lamp-0335".equals(m.getDeviceId())).findFirst().orElse(null)) != null;
        }, 10_000));
        assertEquals(1, lamp[0].getOpenCount());
        assertEquals(StandInServer.url() + "h5/biz/care", lamp[0].getServiceInfo().get(0).getJumpUrl());
    }
}
