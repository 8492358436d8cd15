package com.evrerel.universalapp.smarthome.guide.addprogress.apguide.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import app.smarthome.control3.DeviceGuideLauncher;
import app.speaker.AppResources;

import com.evrerel.universalapp.devicelist.DeviceHomeContentTest;
import com.evrerel.universalapp.devicelist.MyDeviceActivity;
import com.evrerel.universalapp.devicelist.MyDeviceHomeTest;
import com.evrerel.universalapp.smarthome.guide.addprogress.addresult.view.AlreadyBindActivity;
import com.evrerel.universalapp.smarthome.guide.addprogress.base.model.IAddProgress;
import com.evrerel.universalapp.smarthome.guide.addprogress.base.view.AddDeviceFailedActivity2;
import com.evrerel.universalapp.smarthome.guide.addsensor.view.AddDeviceSuccessActivity;
import com.evrerel.universalapp.smarthome.guide.addprogress.base.view.FragmentCountDownConnectingDevice;
import com.evrerel.universalapp.smarthome.guide.addprogress.base.view.FragmentInputWifi;
import com.evrerel.universalapp.smarthome.guide.addprogress.base.view.FragmentPrepareDevice;
import com.evrerel.universalapp.smarthome.guide.andlink.model.AndlinkDataSet;
import com.evrerel.universalapp.smarthome.model.GuideModel;
import com.evrerel.universalapp.smarthome.model.GuidePage;
import com.evrerel.universalapp.smarthome.model.GuideTip;
import com.evrerel.universalapp.smarthome.model.SmartHomeDeviceType;
import com.evrerel.universalapp.smarthome.control.ControlPages;
import com.evrerel.universalapp.smarthome.control.view.HardwareControlWebviewActivity;
import com.evrerel.universalapp.zhangting.SmartHomeEntryTest;
import com.galdarix.uhome.usdk.api.uSDKDeviceManager;
import com.galdarix.uhome.usdk.api.uSDKErrorConst;
import com.google.gson.JsonObject;
import com.zenritor.community.R;
import com.zenritor.community.ScreenText;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import smarthome.devicetype.data.DeviceProperty;
import smarthome.devicetype.data.SmartHomeDeviceTypeData;
import standin.server.SmartHomeDevices;
import standin.server.StandInServer;
import standin.server.StandInState;

/**
 * Adding a Haier appliance (guide of factory FACTORY_HAIER): the SoftAP bind (guide type 5) and the SmartLink
 * bind (type 9) run the appliance SDK's start and its uSDKDeviceManager config; the device is a stand-in that
 * never answers, so each flow ends where its own timeout sends it, and the cloud bind's answers drive the rest.
 * With an appliance in pairing mode (ConfigApplianceStandIn) the SmartLink bind reaches the cloud bind, which makes it
 * one of the resident's devices: the success page renames it, the device home lists it and its row opens its page.
 */
@RunWith(RobolectricTestRunner.class)
public class HaierBindTest {

    @BeforeClass
    public static void startServer() {
        StandInServer.start();
    }

    private static AndlinkDataSet washer(int guideType, int window) {
        SmartHomeDeviceType type = new SmartHomeDeviceType();
        type.setId(20260);
        type.setName("Haier Washer");
        GuideModel guide = new GuideModel();
        guide.setGuideType(guideType);
        guide.setDeviceTypeId("20260");
        guide.setDeviceName("Haier Washer");
        guide.setDeviceFactory("FACTORY_HAIER");
        guide.setWindowPeriod(window);
        List<GuidePage> pages = new ArrayList<>();
        for (String p : new String[]{"prepareDevice", "inputWifi", "switchWifi", "connecting"}) {
            GuidePage page = new GuidePage();
            page.setPageType(p);
            page.setTitle("Step " + p);
            page.setSubTitle("on %s");
            page.setNotReadyDesc("Open the Wi-Fi settings");
            page.setNextButton("Next");
            GuideTip tip = new GuideTip();
            tip.setMainTips("Hold the Wi-Fi key of %s");
            page.setGuideTipList(Arrays.asList(tip));
            pages.add(page);
        }
        guide.setPageList(pages);
        return new AndlinkDataSet(type, false, null, guide, "", "", "", "", false);
    }

    /** The guide screen that the app's launcher opens for that guide, for a resident past the splash. */
    private static ApSdkGuideActivity guide(int guideType) throws Exception {
        return guide(guideType, 2);
    }

    /** The same, with a pairing window of {@code window} seconds. */
    private static ApSdkGuideActivity guide(int guideType, int window) throws Exception {
        Activity from = SmartHomeEntryTest.residentPastTheSplash();
        while (shadowOf(from).getNextStartedActivity() != null) {
            // the splash's own next screens
        }
        DeviceGuideLauncher.startNativeGuide(from, washer(guideType, window), 1, null, 0, null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        ApSdkGuideActivity guide = Robolectric.buildActivity(ApSdkGuideActivity.class, intent).setup().get();
        ScreenText.idleUntil(() -> false, 300);
        return guide;
    }

    private static Fragment step(ApSdkGuideActivity guide) {
        return guide.getSupportFragmentManager().findFragmentById(AppResources.IdRes.hardware_fragment_container);
    }

    /** The presenter as its steps report to it. */
    private static IAddProgress.FragmentCallback flow(ApSdkGuideActivity guide) {
        return (IAddProgress.FragmentCallback) guide.mPresenter;
    }

    private static Intent started(Activity from, Class<? extends Activity> screen) {
        Intent next;
        do {
            next = shadowOf(from).getNextStartedActivity();
        } while (next != null && !screen.getName().equals(next.getComponent().getClassName()));
        return next;
    }

    @Test
    public void softApWalksPrepareWifiAndHotspotStepsAndItsFailedConfigEndsOnTheFailedPage() throws Exception {
        ApSdkGuideActivity guide = guide(5);
        assertTrue(step(guide) instanceof FragmentPrepareDevice);
        assertTrue(ScreenText.visibleTexts(guide.getWindow().getDecorView()).contains("Step prepareDevice"));
        guide.findViewById(AppResources.IdRes.btn_add_next).performClick();
        ScreenText.idleUntil(() -> step(guide) instanceof FragmentInputWifi, 2_000);
        assertTrue(step(guide) instanceof FragmentInputWifi);

        // the Wi-Fi step hands on the home network, the hotspot step its next
        flow(guide).onFragmentNext("input.wifi", "HomeNet", "secret");
        assertTrue(ScreenText.idleUntil(() -> step(guide) instanceof FragmentApSwitchWifi, 2_000));
        flow(guide).onFragmentNext("switch.wifi");
        assertTrue(ScreenText.idleUntil(() -> step(guide) instanceof FragmentApConnecting, 2_000));
        assertTrue(ScreenText.visibleTexts(guide.getWindow().getDecorView()).contains("Hold the Wi-Fi key of HomeNet"));

        // the SDK started; the phone is not on the device's hotspot, so the config fails and the failed page says so
        ScreenText.idleUntil(() -> false, 1_000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent failed = started(guide, AddDeviceFailedActivity2.class);
        assertNotNull(failed);
        assertEquals("configDeviceBySoftAp failed" + uSDKErrorConst.ERR_USDK_CURRENT_SSID_IS_NOT_IOT.getErrorId(), failed.getExtras().getString("failed.reason"));
        assertEquals(2, failed.getExtras().getInt("failed.type"));
        assertTrue(guide.isFinishing());
    }

    @Test
    public void smartLinkSendsTheHomeNetworkAndItsCountdownEndsOnTheFailedPage() throws Exception {
        ApSdkGuideActivity guide = guide(9);
        assertTrue(step(guide) instanceof FragmentPrepareDevice);
        guide.findViewById(AppResources.IdRes.btn_add_next).performClick();
        assertTrue(ScreenText.idleUntil(() -> step(guide) instanceof FragmentInputWifi, 2_000));

        flow(guide).onFragmentNext("input.wifi", "HomeNet", "secret");
        assertTrue(ScreenText.idleUntil(() -> step(guide) instanceof FragmentCountDownConnectingDevice, 2_000));
        // the SDK's SmartLink config runs while the countdown shows; no device answers: the SDK or the
        // window's end (whichever comes first) ends the flow on the failed page
        assertTrue(ScreenText.idleUntil(() -> started(guide, AddDeviceFailedActivity2.class) != null, 10_000));
        assertTrue(guide.isFinishing());
    }

    /** The Wi-Fi and countdown steps of the SmartLink guide, the home network handed on. */
    private static ApSdkGuideActivity smartLinkSent() throws Exception {
        ApSdkGuideActivity guide = guide(9, 60);
        guide.findViewById(AppResources.IdRes.btn_add_next).performClick();
        assertTrue(ScreenText.idleUntil(() -> step(guide) instanceof FragmentInputWifi, 2_000));
        flow(guide).onFragmentNext("input.wifi", "HomeNet", "secret-key");
        return guide;
    }

    /** The appliance as the stand-in's device cloud keeps it (the resident's devices), or null. */
    private static JsonObject bound() {
        StandInState state = StandInServer.state();
        synchronized (state) {
            return state.devices.get(ConfigApplianceStandIn.deviceId);
        }
    }

    @Test
    @Config(shadows = ConfigApplianceStandIn.class)
    public void anApplianceThatJoinsBySmartLinkIsBoundToTheResidentAndShowsTheSuccessPage() throws Exception {
        ConfigApplianceStandIn.deviceId = "0007A8B1C2D3E4A1";
        ApSdkGuideActivity guide = smartLinkSent();
        Intent success = ControlPages.next(guide, i -> AddDeviceSuccessActivity.class.getName().equals(i.getComponent().getClassName()));
        assertEquals(ConfigApplianceStandIn.deviceId, success.getStringExtra("device.id"));
        assertEquals("HomeNet", ConfigApplianceStandIn.heardSsid);
        JsonObject washer = bound();
        assertEquals(ControlPages.OWNER, washer.get("owner").getAsString());
        assertEquals(20260, washer.get("type").getAsInt());
        assertEquals(ConfigApplianceStandIn.UPLUS_ID, SmartHomeDevices.property(washer, "typeIdentifier", null));
        assertTrue(guide.isFinishing());

        // the success page's rename is saved on the device cloud
        AddDeviceSuccessActivity named = ControlPages.show(success);
        named.findViewById(R.id.llay_device_name).performClick();
        Dialog rename = ShadowDialog.getLatestDialog();
        ((EditText) rename.findViewById(R.id.sm_scenes_edit)).setText("Bathroom washer");
        rename.findViewById(R.id.sm_scenes_confirm).performClick();
        assertTrue(ScreenText.idleUntil(() -> {
            synchronized (StandInServer.state()) {
                return "Bathroom washer".equals(bound().get("desc").getAsString());
            }
        }, 30_000));

        // the device home lists it, and its row opens its page
        MyDeviceActivity home = MyDeviceHomeTest.deviceHome(ControlPages.OWNER);
        View[] row = new View[1];
        assertTrue(ScreenText.idleUntil(() -> (row[0] = DeviceHomeContentTest.rowShowing(DeviceHomeContentTest.laidOut(home), "Bathroom washer")) != null, 30_000));
        row[0].performClick();
        Intent link = ControlPages.next(home, i -> i.getData() != null && "hejiaqin".equals(i.getData().getHost()));
        Intent page = ControlPages.opened(link);
        assertEquals(HardwareControlWebviewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(ConfigApplianceStandIn.deviceId, page.getStringExtra("hardware_device_id"));
        assertEquals("Bathroom washer", page.getStringExtra("title"));
        ControlPages.closeAll();
    }

    @Test
    @Config(shadows = ConfigApplianceStandIn.class)
    public void anApplianceAnotherAccountBoundGoesToTheAlreadyBoundPage() throws Exception {
        // the other account's phone bound this appliance first
        ConfigApplianceStandIn.deviceId = "0007A8B1C2D3E4A2";
        String server = StandInServer.start();
        synchronized (StandInServer.state()) {
            StandInServer.state().apiKeys.put("other-key", "13900000077");
        }
        okhttp3.Request first = new okhttp3.Request.Builder().header("API_KEY", "other-key")
                .url(server + "espapi/cloud/json/devices?deviceType=20260&deviceId=" + ConfigApplianceStandIn.deviceId)
                .post(okhttp3.RequestBody.create(null, new byte[0])).build();
        new okhttp3.OkHttpClient().newCall(first).execute().close();

        ApSdkGuideActivity guide = smartLinkSent();
        Intent already = ControlPages.next(guide, i -> AlreadyBindActivity.class.getName().equals(i.getComponent().getClassName()));
        assertNotNull(already);
        assertEquals("13900000077", bound().get("owner").getAsString());
        assertTrue(guide.isFinishing());
    }
}
