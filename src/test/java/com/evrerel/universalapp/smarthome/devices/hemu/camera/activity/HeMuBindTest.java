package com.evrerel.universalapp.smarthome.devices.hemu.camera.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import app.camera.hemu.HeMuCameraController;
import app.device.manager.DeviceCache;
import app.smarthome.control3.DeviceGuideLauncher;

import com.evrerel.universalapp.smarthome.guide.andlink.model.AndlinkDataSet;
import com.evrerel.universalapp.smarthome.model.GuideModel;
import com.evrerel.universalapp.smarthome.model.GuidePage;
import com.evrerel.universalapp.smarthome.model.SmartHomeDeviceType;
import com.google.gson.JsonObject;
import com.v3.clsdk.protocol.OnCameraMessageListener;
import com.zenritor.community.R;
import com.zenritor.community.ScreenText;
import com.zenritor.community.feature.main.ui.MainActivity;
import com.zenritor.community.feature.splash.SplashActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.server.StandInServer;
import standin.server.StandInState;

/**
 * Binding a HeMu camera: a type whose guide is of type 14 opens HeMuBindActivity; once the camera
 * is on the account (the SDK's AddNewCamera message) the success screen names and saves it.
 */
@RunWith(RobolectricTestRunner.class)
public class HeMuBindTest {
    static final int TYPE = 20125;

    @BeforeClass
    public static void startServer() {
        StandInServer.start();
    }

    @Test
    public void aBoundCameraOpensTheSuccessScreenWhichSavesADefaultName() throws Exception {
        SplashActivity splash = com.evrerel.universalapp.zhangting.SmartHomeEntryTest.residentPastTheSplash(HeMuCamerasTest.MOBILE);
        final Intent[] next = new Intent[1];
        assertTrue(ScreenText.idleUntil(() -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null, 10_000));
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next[0]).setup().get();
        assertTrue(ScreenText.idleUntil(() -> HeMuCameraController.getInstance2().isLoginFinished(), 20_000));

        SmartHomeDeviceType type = new SmartHomeDeviceType();
        type.setId(TYPE);
        type.setName("看护");
        GuideModel guide = new GuideModel();
        guide.setGuideType(14);
        guide.setDeviceTypeId(String.valueOf(TYPE));
        GuidePage prepare = new GuidePage();
        prepare.setPageType("prepareDevice");
        prepare.setTitle("准备摄像机");
        prepare.setGuideTipList(new java.util.ArrayList<>());
        guide.setPageList(java.util.Arrays.asList(prepare));
        // a scanned code's device type is kept as the pending one (HardwareBindProcessor)
        DeviceCache.getInstance().setDeviceType(String.valueOf(TYPE));
        DeviceGuideLauncher.startNativeGuide(main, new AndlinkDataSet(type, false, null, guide, "", "", "", "", false), 1, null, 0, null);
        Intent bindIntent = shadowOf(main).getNextStartedActivity();
        assertEquals(HeMuBindActivity.class.getName(), bindIntent.getComponent().getClassName());
        HeMuBindActivity bind = Robolectric.buildActivity(HeMuBindActivity.class, bindIntent).setup().get();
        ScreenText.idleUntil(() -> false, 300);
        // the first step: get the camera ready; next goes on to the QR code step (no Wi-Fi for this type)
        bind.findViewById(R.id.btn_add_next).performClick();
        assertTrue(ScreenText.idleUntil(() -> ((FragmentActivity) bind).getSupportFragmentManager().findFragmentByTag("qrCode") != null, 10_000));

        // the camera joins the account on the HeMu cloud, and the SDK tells the app
        JsonObject cam = HeMuCamerasTest.camera("hemu-new-1", "", "AA:BB:CC:00:03:01");
        HeMuCameraController.getInstance2().onCameraMessage(OnCameraMessageListener.MessageType.AddNewCamera, "hemu-new-1", null);
        assertTrue(ScreenText.idleUntil(() -> (next[0] = shadowOf(bind).getNextStartedActivity()) != null, 10_000));
        assertEquals(HeMuAddDeviceSuccessActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals("hemu-new-1", next[0].getStringExtra("intent_key_src_id"));
        assertTrue(bind.isFinishing());

        // the bind screen saved a default title before it went on
        StandInState state = StandInServer.state();
        assertTrue(ScreenText.idleUntil(() -> {
            synchronized (state) {
                return cam.has("profile") && cam.getAsJsonObject("profile").getAsJsonObject("general").has("title");
            }
        }, 10_000));
        Activity success = Robolectric.buildActivity(HeMuAddDeviceSuccessActivity.class, next[0]).setup().get();
        assertFalse(success.isFinishing());
        // a default name of the type's name and a number no camera of the account has, saved as the camera's title
        String name = ((android.widget.TextView) success.findViewById(R.id.view_tip)).getText().toString();
        assertTrue(name, name.matches(java.util.regex.Pattern.quote(
                success.getString(R.string.hardware_hemu_guide_camera_default_name, "看护")) + "\\d+"));
        assertTrue(ScreenText.idleUntil(() -> {
            synchronized (state) {
                return cam.has("profile") && name.equals(cam.getAsJsonObject("profile").getAsJsonObject("general")
                        .getAsJsonObject("title").get("value").getAsString());
            }
        }, 10_000));
    }
}
