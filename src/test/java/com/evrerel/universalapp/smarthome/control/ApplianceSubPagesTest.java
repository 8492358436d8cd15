package com.evrerel.universalapp.smarthome.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evrerel.universalapp.smarthome.devices.infraredcontrol.view.AddInfraredDevicesListActivity;
import com.evrerel.universalapp.smarthome.devices.zigbeegateway.GatewayDetailActivity;
import com.evrerel.universalapp.smarthome.devices.infraredcontrol.view.LearnInfraredActivity;
import com.evrerel.universalapp.smarthome.devices.infraredcontrol.view.TVInfraredControlActivity;
import com.evrerel.universalapp.smarthome.devices.infraredcontrol.view.AirConditionerInfraredControlActivity;
import com.evrerel.universalapp.smarthome.devices.infraredcontrol.view.MyInfraredDevicesListActivity;
import com.evrerel.universalapp.smarthome.devices.infraredcontrol.view.PublicInfraredDirectConnectGuideActivity;
import com.evrerel.universalapp.smarthome.devices.infraredcontrol.view.SelectionEquipmentTypeActivity;
import com.google.gson.JsonObject;
import com.zenritor.community.R;
import com.zenritor.community.ScreenText;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.server.Infrared;
import standin.server.SmartHomeDevices;
import standin.server.StandInServer;

/** The appliance pages behind the control pages (part sh-appliance): infrared remotes, gateway protection. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h1600dp")
public class ApplianceSubPagesTest {

    @BeforeClass
    public static void startServer() {
        StandInServer.start();
    }

    @After
    public void closePages() {
        ControlPages.closeAll();
    }

    /** Clicks the view under root that shows {@code text}, or its nearest parent that takes clicks. */
    static boolean click(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            for (View v = root; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
                if (v.hasOnClickListeners()) {
                    return v.performClick();
                }
            }
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (click(((ViewGroup) root).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void anInfraredAirConditionerOpensItsRemoteAndSwitchesOn() throws Exception {
        ControlPages.seed("irh2", 21305, "红外", true);
        JsonObject ac = ControlPages.seed("ac1", 21303, "空调", true, "powerStatus", "0");
        synchronized (StandInServer.state()) {
            ac.addProperty("proxyId", "irh2");
        }
        MyInfraredDevicesListActivity hub = ControlPages.show(ControlPages.open("irh2", 21305));
        RecyclerView remotes = hub.findViewById(R.id.hardware_list_device_control);
        assertTrue(ScreenText.idleUntil(() -> remotes.getChildCount() > 0 && remotes.getChildAt(0).findViewById(R.id.relative_jump) != null, 5_000));
        remotes.getChildAt(0).findViewById(R.id.relative_jump).performClick();
        Intent remote = ControlPages.next(hub);
        assertEquals(AirConditionerInfraredControlActivity.class.getName(), remote.getComponent().getClassName());
        AirConditionerInfraredControlActivity control = ControlPages.show(remote);
        control.findViewById(R.id.air_conditioner_switch_power_im).performClick();
        assertTrue(ScreenText.idleUntil(() -> "1".equals(ApplianceControlTest.value(ac, "powerStatus")), 5_000));
    }

    @Test
    public void anAirConditionerRemoteTappedTwiceQuicklyStepsOnFromWhatItSent() throws Exception {
        ControlPages.seed("irh6", 21305, "红外", true);
        JsonObject ac = ControlPages.seed("ac6", 21303, "空调", true, "fanMode", "5", "dataMode", "1");
        synchronized (StandInServer.state()) {
            ac.addProperty("proxyId", "irh6");
        }
        MyInfraredDevicesListActivity hub = ControlPages.show(ControlPages.open("irh6", 21305));
        RecyclerView remotes = hub.findViewById(R.id.hardware_list_device_control);
        assertTrue(ScreenText.idleUntil(() -> remotes.getChildCount() > 0 && remotes.getChildAt(0).findViewById(R.id.relative_jump) != null, 5_000));
        remotes.getChildAt(0).findViewById(R.id.relative_jump).performClick();
        AirConditionerInfraredControlActivity control = ControlPages.show(ControlPages.next(hub));
        int fan = R.id.air_conditioner_wind_speed_rl;
        int mode = R.id.air_conditioner_mode_refrigeration_rl;
        // the cloud is slow to answer: each key is tapped again before its first tap is answered
        synchronized (StandInServer.state()) {
            for (int key : new int[] {fan, mode, fan, mode}) {
                control.findViewById(key).performClick();
                org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
            }
        }
        // both taps sent the speed (mode) after the first: low speed, cooling
        assertTrue(ScreenText.idleUntil(() -> "1".equals(ApplianceControlTest.value(ac, "fanMode"))
                && "2".equals(ApplianceControlTest.value(ac, "dataMode")), 5_000));
        ScreenText.idleUntil(() -> false, 1_000);
        // so the next tap steps on from there: medium speed, dehumidifying
        control.findViewById(fan).performClick();
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        control.findViewById(mode).performClick();
        assertTrue(ScreenText.idleUntil(() -> !"1".equals(ApplianceControlTest.value(ac, "fanMode"))
                && !"2".equals(ApplianceControlTest.value(ac, "dataMode")), 5_000));
        assertEquals("2", ApplianceControlTest.value(ac, "fanMode"));
        assertEquals("3", ApplianceControlTest.value(ac, "dataMode"));
    }

    @Test
    public void aGatewayWithoutSensorsHasNothingToProtect() throws Exception {
        ControlPages.seed("gw3", 10074, "网关", true);
        GatewayDetailActivity gateway = ControlPages.show(ControlPages.dispatch("gw3", 10074, null, 1));
        gateway.findViewById(R.id.sm_gateway_one_key_protect_iv).performClick();
        String nothing = gateway.getString(R.string.hardware_no_device_protectable);
        assertTrue(ScreenText.idleUntil(() -> ShadowToast.getLatestToast() != null
                && ScreenText.visibleTexts(ShadowToast.getLatestToast().getView()).contains(nothing), 3_000));
    }

    @Test
    public void anUnlearnedTvKeyPutsTheRemoteIntoLearning() throws Exception {
        JsonObject tv = ControlPages.seed("tv2", 21306, "电视", true);
        TVInfraredControlActivity remote = ControlPages.show(ControlPages.open("tv2", 21306));
        remote.findViewById(R.id.im_play).performClick();
        Intent learn = ControlPages.next(remote);
        assertEquals(LearnInfraredActivity.class.getName(), learn.getComponent().getClassName());
        ControlPages.show(learn);
        assertTrue(ScreenText.idleUntil(() -> "1".equals(SmartHomeDevices.property(tv, "infraredLearnStatus", null)), 5_000));
    }

    @Test
    @org.robolectric.annotation.Config(shadows = com.evrerel.universalapp.webview.WebBridgeTest.RealSeconds.class)
    public void aKeyTheHubLearnsIsSavedForTheRemote() throws Exception {
        JsonObject tv = ControlPages.seed("tv3", 21306, "电视", true);
        TVInfraredControlActivity remote = ControlPages.show(ControlPages.open("tv3", 21306));
        remote.findViewById(R.id.im_play).performClick();
        Intent learning = ControlPages.next(remote);
        LearnInfraredActivity learn = ControlPages.show(learning);
        assertTrue(ScreenText.idleUntil(() -> "1".equals(SmartHomeDevices.property(tv, "infraredLearnStatus", null)), 5_000));
        // the user points the TV's own remote at the hub and presses the key
        Infrared.heard(tv, "26,0,12,48");
        View[] next = new View[1];
        // (the guide gives up when its 30 s run out: the user retries)
        assertTrue(ScreenText.idleUntil(() -> {
            android.app.Dialog giveUp = ShadowDialog.getLatestDialog();
            if (giveUp != null && giveUp.isShowing() && click(giveUp.getWindow().getDecorView(), "重试")) {
                giveUp.dismiss();
            }
            return (next[0] = learn.findViewById(R.id.btn_add_next)) != null;
        }, 30_000));
        next[0].performClick();
        assertTrue(ScreenText.idleUntil(learn::isFinishing, 30_000));
        assertEquals(android.app.Activity.RESULT_OK, org.robolectric.Shadows.shadowOf(learn).getResultCode());
        synchronized (StandInServer.state()) {
            JsonObject saved = tv.getAsJsonArray("functions").get(0).getAsJsonObject();
            assertEquals(learning.getStringExtra("function"), saved.get("function").getAsString());
            assertEquals("26,0,12,48", saved.get("code").getAsString());
        }
    }

    @Test
    public void anInfraredHubAddsARemoteByTypeAndBrand() throws Exception {
        Infrared.addType("电视", 1);
        Infrared.addType("空调", 3);
        Infrared.addBrand(3, "格力", 11, true);
        Infrared.addBrand(3, "美的", 12, false);
        ControlPages.seed("irh1", 21305, "红外", true);
        MyInfraredDevicesListActivity hub = ControlPages.show(ControlPages.open("irh1", 21305));
        RecyclerView remotes = hub.findViewById(R.id.hardware_list_device_control);
        assertTrue(ScreenText.idleUntil(() -> remotes.getChildCount() > 0, 5_000));
        remotes.getChildAt(0).findViewById(R.id.linear_equipment_empty).performClick();
        Intent types = ControlPages.next(hub);
        assertEquals(SelectionEquipmentTypeActivity.class.getName(), types.getComponent().getClassName());
        SelectionEquipmentTypeActivity typePage = ControlPages.show(types);
        assertTrue(ScreenText.idleUntil(() -> click(typePage.getWindow().getDecorView(), "空调"), 5_000));
        Intent brands = ControlPages.next(typePage);
        assertEquals(AddInfraredDevicesListActivity.class.getName(), brands.getComponent().getClassName());
        AddInfraredDevicesListActivity brandPage = ControlPages.show(brands);
        assertTrue(ScreenText.idleUntil(() -> click(brandPage.getWindow().getDecorView(), "美的"), 5_000));
        Intent guide = ControlPages.next(brandPage);
        assertEquals(PublicInfraredDirectConnectGuideActivity.class.getName(), guide.getComponent().getClassName());
        // the guide pairs through the infrared SDK's native library, which the JVM cannot load
        assertEquals(3, guide.getIntExtra("device.type.id", 0));
        assertEquals(12, guide.getIntExtra("extra.tag.brand.id", 0));
        assertEquals("21305", guide.getStringExtra("parentDeviceId"));
        assertEquals("irh1", guide.getStringExtra("deviceId"));
    }
}
