package com.evrerel.universalapp.smarthome.guide.adddevice.zigbee;

import static com.zenritor.community.TestJson.json;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import app.download.task.DownloadManager;
import app.speaker.AppResources;

import app.device.manager.SmartHomeDeviceManager;
import app.hardware.check.DeviceTypeCache;
import com.evrerel.universalapp.smarthome.control.ControlPages;
import com.evrerel.universalapp.smarthome.guide.AddDeviceControllerActivity;
import com.evrerel.universalapp.smarthome.guide.addprogress.quickAndlinkGuide.view.QuickAndlinkGuideActivity;
import com.evrerel.universalapp.smarthome.guide.andlink.manager.AddAndlink3DevicePreProcess;
import com.evrerel.universalapp.smarthome.guide.andlink.model.AndlinkDataSet;
import com.evrerel.universalapp.smarthome.model.GuideModel;
import com.evrerel.universalapp.smarthome.guide.addsensor.view.ChooseParentActivity;
import com.evrerel.universalapp.zhangting.SmartHomeEntryTest;
import com.zenritor.community.ScreenText;
import com.zenritor.community.feature.main.ui.MainActivity;
import com.zenritor.community.feature.splash.SplashActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import okhttp3.mockwebserver.MockResponse;

import okio.Buffer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import standin.server.SmartHomeDevices;
import standin.server.StandInServer;
import standin.server.StandInState;

/**
 * Adding a zigbee sub-device from its add link: the brand's guide package is downloaded from the app list, its
 * guide (type 1, zigbee) asks for a gateway of the types the sub-device depends on; with none the user is
 * sent to add one (picking its type), with several the user picks the gateway it joins through and the
 * guide's first step shows. An Andlink guide
 * (type 2) of the same package starts the cloud pre-process where it supports the cloud, else the quick guide.
 */
@RunWith(RobolectricTestRunner.class)
public class ZigbeeAddTest {
    static final String BRAND = "bzig";
    static final String RETRY_BRAND = "i40g5zig";

    @BeforeClass
    public static void startServer() {
        StandInServer.start();
        StandInState state = StandInServer.state();
        synchronized (state) {
            state.deviceBrands.add(json("{brandId:'" + BRAND + "',brandName:'Zig',brandAleph:'Z'}"));
            state.deviceCategories.add(json("{categoryId:'3',categoryName:'Sensors',categoryOrder:1,"
                    + "subCategoryList:[{categoryId:'301',categoryName:'Doors',categoryOrder:1,parentCategoryId:'3'}]}"));
            state.deviceTypes.add(type(30101, "Hub A", null));
            state.deviceTypes.add(type(30102, "Hub B", null));
            state.deviceTypes.add(type(20701, "Door Sensor", "30101,30102"));
            state.deviceTypes.add(type(20702, "Cloud Plug", null));
            state.deviceTypes.add(type(20703, "Local Plug", null));
            state.deviceTypes.add(type(20704, "Motion Sensor", "30101,30102"));
            JsonObject files = new JsonObject();
            files.addProperty(BRAND + ".xml", "<devices><version>1.0</version></devices>");
            files.addProperty(BRAND + "_guide.xml", "<guides><version>1.0</version><deviceGuide>"
                    + "<deviceTypeId>20701</deviceTypeId><deviceName>Door Sensor</deviceName>"
                    + "<guideType>1</guideType><guidePage><title>Reset the sensor</title><checkStateDesc>Its light blinks</checkStateDesc>"
                    + "</guidePage><guidePage><title>Joining</title></guidePage></deviceGuide>"
                    // a sub-device whose first of two steps asks for the gateway's permit-join
                    + "<deviceGuide><deviceTypeId>20704</deviceTypeId><deviceName>Motion Sensor</deviceName><guideType>1</guideType>"
                    + "<guidePage><title>Hold its key</title><sendRequest>true</sendRequest></guidePage>"
                    + "<guidePage><title>Check its light</title></guidePage><guidePage><title>Joining</title></guidePage></deviceGuide>"
                    // two Andlink (guide type 2) plugs, one of them reachable through the cloud
                    + "<deviceGuide><deviceTypeId>20702</deviceTypeId><deviceName>Cloud Plug</deviceName><guideType>2</guideType>"
                    + "<supportCloud>true</supportCloud><videoUrl>https://video.example/plug</videoUrl></deviceGuide>"
                    + "<deviceGuide><deviceTypeId>20703</deviceTypeId><deviceName>Local Plug</deviceName><guideType>2</guideType>"
                    + "</deviceGuide></guides>");
            JsonObject pack = new JsonObject();
            pack.addProperty("version", "1.0");
            pack.add("files", files);
            state.devicePackages.put(BRAND, pack);
            // a second brand whose package fails to download the first time; the retry gets it
            state.deviceBrands.add(json("{brandId:'" + RETRY_BRAND + "',brandName:'Zig Two',brandAleph:'Z'}"));
            JsonObject retryType = type(20759, "Window Sensor", "30101,30102");
            retryType.getAsJsonArray("attributes").get(1).getAsJsonObject().addProperty("value", RETRY_BRAND);
            state.deviceTypes.add(retryType);
            JsonObject retryFiles = new JsonObject();
            retryFiles.addProperty(RETRY_BRAND + ".xml", "<devices><version>1.0</version></devices>");
            retryFiles.addProperty(RETRY_BRAND + "_guide.xml", "<guides><version>1.0</version><deviceGuide>"
                    + "<deviceTypeId>20759</deviceTypeId><deviceName>Window Sensor</deviceName>"
                    + "<guideType>1</guideType><guidePage><title>Reset the sensor</title></guidePage></deviceGuide></guides>");
            JsonObject retryPack = new JsonObject();
            retryPack.addProperty("version", "1.0");
            retryPack.add("files", retryFiles);
            state.devicePackages.put(RETRY_BRAND, retryPack);
        }
        AtomicInteger asked = new AtomicInteger();
        StandInServer.route("/devicepackages/" + RETRY_BRAND + ".zip", exchange -> {
            if (asked.getAndIncrement() == 0) {
                return new MockResponse().setResponseCode(503);
            }
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (ZipOutputStream out = new ZipOutputStream(bytes)) {
                for (String file : new String[] {RETRY_BRAND + ".xml", RETRY_BRAND + "_guide.xml"}) {
                    out.putNextEntry(new ZipEntry(file));
                    synchronized (StandInServer.state()) {
                        out.write(StandInServer.state().devicePackages.get(RETRY_BRAND).getAsJsonObject("files")
                                .get(file).getAsString().getBytes(StandardCharsets.UTF_8));
                    }
                    out.closeEntry();
                }
            }
            return new MockResponse().setBody(new Buffer().write(bytes.toByteArray()));
        });
    }

    private static JsonObject type(int id, String name, String dependencies) {
        JsonObject type = json("{id:" + id + ",name:'" + name + "',attributes:[{name:'SdkQwzn',value:'1'},"
                + "{name:'brandId',value:'" + BRAND + "'},{name:'mainCategoryId',value:'3'},{name:'subCategoryId',value:'301'},"
                + "{name:'accessType',value:'1'}]}");
        if (dependencies != null) {
            type.getAsJsonArray("attributes").add(json("{name:'dependencyDeviceTypes',value:'" + dependencies + "'}"));
        }
        return type;
    }

    /** The screen that the sub-device's add link leads to, for a resident past the splash whose home devices are loaded. */
    private static Activity addSensor(String mobile, int gateways, Class<? extends Activity> expected) throws Exception {
        Intent next = added(mobile, gateways, 20701, expected);
        Activity shown = Robolectric.buildActivity(expected, next).setup().get();
        ScreenText.idleUntil(() -> false, 300);
        return shown;
    }

    /** The screen that a type's add link starts (for a resident past the splash whose home devices are loaded). */
    private static Intent added(String mobile, int gateways, int type, Class<? extends Activity> expected) throws Exception {
        home(mobile, gateways);
        return linkStarts(type, expected);
    }

    /** A resident past the splash, on the main screen, whose home devices and the types the start fetches are loaded. */
    private static void home(String mobile, int gateways) throws Exception {
        SplashActivity splash = SmartHomeEntryTest.residentPastTheSplash(mobile);
        final Intent[] next = new Intent[1];
        assertTrue(ScreenText.idleUntil(() -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null
                && MainActivity.class.getName().equals(next[0].getComponent().getClassName()), 10_000));
        Robolectric.buildActivity(MainActivity.class, next[0]).setup();
        assertTrue(ScreenText.idleUntil(() -> SmartHomeDeviceManager.getInstance().getDeviceList().size() >= gateways, 10_000));
        // the types the app's start fetches first
        assertTrue(ScreenText.idleUntil(() -> DeviceTypeCache.getInstance().isInitialized(), 10_000));
    }

    /** The screen that a type's add link starts. */
    private static Intent linkStarts(int type, Class<? extends Activity> expected) throws Exception {
        final Intent[] next = new Intent[1];
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("com.zenritor.community://hejiaqin/smarthome/addCommonDevice?dType=" + type));
        AddDeviceControllerActivity controller = Robolectric.buildActivity(AddDeviceControllerActivity.class, link).setup().get();
        assertTrue(ScreenText.idleUntil(() -> (next[0] = shadowOf(controller).getNextStartedActivity()) != null
                && expected.getName().equals(next[0].getComponent().getClassName()), 20_000));
        return next[0];
    }

    /** The texts of the screen's window, laid out 2400 pixels tall. */
    private static List<String> texts(Activity shown) {
        ControlPages.laidOut(shown.getWindow().getDecorView(), 2400);
        return ScreenText.visibleTexts(shown.getWindow().getDecorView());
    }

    @Test
    public void withoutAGatewayTheGuidePackageSendsTheUserToAddOneOfTheGatewayTypes() throws Exception {
        Activity noGateway = addSensor("13800000611", 0, XMLGuideNoGatewayActivity.class);
        // the brand's package came from the app list and was unpacked where the guide is read
        assertTrue(new File(DownloadManager.getDownloadDir(), BRAND + "_guide.xml").exists());
        String parent = noGateway.getString(AppResources.StringRes.hardware_sensor_parent);
        assertTrue(texts(noGateway).contains(String.format(noGateway.getString(AppResources.StringRes.hardware_add_top_device), parent)));

        noGateway.findViewById(AppResources.IdRes.button_add_top_device).performClick();
        Intent select = shadowOf(noGateway).getNextStartedActivity();
        assertEquals(XMLGuideGatewaySelectActivity.class.getName(), select.getComponent().getClassName());
        XMLGuideGatewaySelectActivity types = Robolectric.buildActivity(XMLGuideGatewaySelectActivity.class, select).setup().get();
        assertTrue(texts(types).containsAll(Arrays.asList("Hub A", "Hub B")));

        RecyclerView list = types.findViewById(AppResources.IdRes.rv_gateway_list);
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(AppResources.IdRes.rl_zigbee).performClick();
        Intent add = shadowOf(types).getNextStartedActivity();
        assertEquals("com.zenritor.community://hejiaqin/smarthome/addCommonDevice?dType=30102", add.getDataString());
        assertTrue(types.isFinishing());
    }

    @Test
    public void aPackageThatFailsOnceComesWithItsRetry() throws Exception {
        added("13840050001", 0, 20759, XMLGuideNoGatewayActivity.class);
        assertTrue(new File(DownloadManager.getDownloadDir(), RETRY_BRAND + "_guide.xml").exists());
    }

    @Test
    public void withSeveralGatewaysTheUserPicksTheOneItJoinsThrough() throws Exception {
        String mobile = "13800000612";
        SmartHomeDevices.add("hub-a-612", 30101, "Hall hub", true).addProperty("owner", mobile);
        SmartHomeDevices.add("hub-b-612", 30102, "Attic hub", false).addProperty("owner", mobile);
        ChooseParentActivity choose = (ChooseParentActivity) addSensor(mobile, 2, ChooseParentActivity.class);
        RecyclerView list = choose.findViewById(AppResources.IdRes.rv_choose_parent);
        ControlPages.laidOut(list, 2400);
        assertTrue(ScreenText.visibleTexts(list).containsAll(Arrays.asList("Hall hub", "Attic hub")));
        // beside its room, each row tells whether its gateway is online
        assertEquals(Arrays.asList("Hall hub", "未分配房间|在线", "Attic hub", "未分配房间|离线"), ScreenText.visibleTexts(list));

        // the online gateway comes first and starts the zigbee guide through it
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(AppResources.IdRes.sm_rv_device_item).performClick();
        Intent guide = shadowOf(choose).getNextStartedActivity();
        assertEquals(ZigbeeGuideActivity.class.getName(), guide.getComponent().getClassName());
        assertEquals(Arrays.asList("hub-a-612"), guide.getExtras().getStringArrayList("tag_parent_device_id"));
        assertTrue(choose.isFinishing());

        // the guide shows the sub-device's first step (its pages but the last; the last is the joining step)
        ActivityController<ZigbeeGuideActivity> shown = Robolectric.buildActivity(ZigbeeGuideActivity.class, guide).setup();
        assertTrue(ScreenText.idleUntil(() -> texts(shown.get()).containsAll(Arrays.asList("Reset the sensor", "Its light blinks")), 30_000));
        assertFalse(texts(shown.get()).contains("Joining"));
        shown.pause().stop().destroy();
    }

    @Test
    public void anAndlinkGuideThatSupportsTheCloudStartsTheCloudPreProcessTheOtherTheQuickGuide() throws Exception {
        Intent cloud = added("13800000613", 0, 20702, AddAndlink3DevicePreProcess.class);
        GuideModel guide = ((AndlinkDataSet) cloud.getParcelableExtra("data.set")).guideModel;
        assertTrue(guide.isSupportCloud());
        assertEquals("https://video.example/plug", guide.getVideoUrl());
        // (the same start: a second one refetches the types, and a lookup joining that fetch in flight can be dropped)
        Intent local = linkStarts(20703, QuickAndlinkGuideActivity.class);
        assertFalse(((AndlinkDataSet) local.getParcelableExtra("data.set")).guideModel.isSupportCloud());
    }

    @Test
    public void aGuideWhoseFirstStepAsksForItOpensTheGatewayForJoiningOnThatStep() throws Exception {
        String mobile = "13800000614";
        JsonObject hub = SmartHomeDevices.add("hub-a-614", 30101, "Hall hub", true);
        hub.addProperty("owner", mobile);
        SmartHomeDevices.add("hub-b-614", 30102, "Attic hub", false).addProperty("owner", mobile);
        Intent next = added(mobile, 2, 20704, ChooseParentActivity.class);
        ChooseParentActivity choose = Robolectric.buildActivity(ChooseParentActivity.class, next).setup().get();
        RecyclerView list = choose.findViewById(AppResources.IdRes.rv_choose_parent);
        ControlPages.laidOut(list, 2400);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(AppResources.IdRes.sm_rv_device_item).performClick();
        ActivityController<ZigbeeGuideActivity> shown = Robolectric.buildActivity(ZigbeeGuideActivity.class,
                shadowOf(choose).getNextStartedActivity()).setup();
        assertTrue(ScreenText.idleUntil(() -> texts(shown.get()).contains("Hold its key"), 30_000));

        // the first step's request reaches the gateway it joins through
        assertTrue(ScreenText.idleUntil(() -> SmartHomeDevices.property(hub, "permitJoining", null) != null, 10_000));
        shown.pause().stop().destroy();
    }
}
