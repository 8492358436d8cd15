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

    /** The bind screen of a HeMu camera type, opened from the add-device entry as the app opens a guide of type 14. */
    static HeMuBindActivity bindScreen(int typeId, boolean toSelectMode) throws Exception {
        SplashActivity splash = com.evrerel.universalapp.zhangting.SmartHomeEntryTest.residentPastTheSplash(HeMuCamerasTest.MOBILE);
        final Intent[] next = new Intent[1];
        assertTrue(ScreenText.idleUntil(() -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null, 10_000));
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next[0]).setup().get();
        assertTrue(ScreenText.idleUntil(() -> HeMuCameraController.getInstance2().isLoginFinished(), 20_000));

        SmartHomeDeviceType type = new SmartHomeDeviceType();
        type.setId(typeId);
        type.setName("看护");
        GuideModel guide = new GuideModel();
        guide.setGuideType(14);
        guide.setDeviceTypeId(String.valueOf(typeId));
        guide.setToSelectMode(toSelectMode);
        GuidePage prepare = new GuidePage();
        prepare.setPageType("prepareDevice");
        prepare.setTitle("准备摄像机");
        prepare.setGuideTipList(new java.util.ArrayList<>());
        guide.setPageList(java.util.Arrays.asList(prepare));
        // a scanned code's device type is kept as the pending one (HardwareBindProcessor)
        DeviceCache.getInstance().setDeviceType(String.valueOf(typeId));
        DeviceGuideLauncher.startNativeGuide(main, new AndlinkDataSet(type, false, null, guide, "", "", "", "", false), 1, null, 0, null);
        Intent bindIntent = shadowOf(main).getNextStartedActivity();
        assertEquals(HeMuBindActivity.class.getName(), bindIntent.getComponent().getClassName());
        HeMuBindActivity bind = Robolectric.buildActivity(HeMuBindActivity.class, bindIntent).setup().get();
        ScreenText.idleUntil(() -> false, 300);
        return bind;
    }

    /** The step of the bind screen shown under STATE, once it is there. */
    private static androidx.fragment.app.Fragment step(HeMuBindActivity bind, String state) throws Exception {
        assertTrue(state, ScreenText.idleUntil(() -> ((FragmentActivity) bind).getSupportFragmentManager().findFragmentByTag(state) != null, 10_000));
        ScreenText.idleUntil(() -> false, 200);
        return ((FragmentActivity) bind).getSupportFragmentManager().findFragmentByTag(state);
    }

    @Test
    public void aBoundCameraOpensTheSuccessScreenWhichSavesADefaultNameAndShowsTheCamera() throws Exception {
        HeMuBindActivity bind = bindScreen(TYPE, false);
        final Intent[] next = new Intent[1];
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
        // "check device" opens the new camera's play screen in its place
        success.findViewById(R.id.button_check_device).performClick();
        Intent play = shadowOf(success).getNextStartedActivity();
        assertEquals(HeMuCameraPlayActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("hemu-new-1", play.getStringExtra("intent_key_src_id"));
        assertTrue(success.isFinishing());
    }

    @Test
    public void aCameraOnWiFiCarriesTheTypedNetworkIntoItsQrCodeStep() throws Exception {
        HeMuBindActivity bind = bindScreen(20122, false);
        android.view.View prepare = step(bind, "addCamera").getView();
        ((android.widget.CheckBox) prepare.findViewById(R.id.check_ensure_to_next)).setChecked(true);
        prepare.findViewById(R.id.btn_add_next).performClick();
        // no network known yet: the Wi-Fi step
        android.view.View wifi = step(bind, "netSet").getView();
        ((android.widget.EditText) wifi.findViewById(R.id.et_ssid)).setText("home-wifi");
        ((android.widget.EditText) wifi.findViewById(R.id.et_pwd)).setText("wifi-pass-1");
        wifi.findViewById(R.id.btn_set_next).performClick();
        // the QR code made of it is shown next, and the bind goes on with that network
        com.evrerel.universalapp.smarthome.devices.hemu.base.BaseBindInfo info = (com.evrerel.universalapp.smarthome.devices.hemu.base.BaseBindInfo)
                ((app.velvizo.addcamera.fragment.BaseProductFragment<?, ?>) step(bind, "qrCode")).getProductInfo();
        assertEquals("home-wifi", info.getSsid());
        assertEquals("wifi-pass-1", info.getPassWord());
    }

    private static boolean boundTo(String mobile, String cameraId) {
        StandInState state = StandInServer.state();
        synchronized (state) {
            return state.sdkCameras.getOrDefault(mobile, new java.util.ArrayList<>()).stream()
                    .anyMatch(c -> cameraId.equals(c.get("deviceid").getAsString()));
        }
    }

    @Test
    public void aWiredCamerasTypedMacIsBoundWhileConnectingAndTwoMinutesWithoutItShowTheFailedPage() throws Exception {
        // the scan step's beep
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(source -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(200, 0));
        HeMuBindActivity bind = bindScreen(TYPE, true);
        step(bind, "select_mode").getView().findViewById(R.id.rl_cable_mode).performClick();
        // on the cable: the scan step, where the MAC can be typed instead
        step(bind, "addCamera").getView().findViewById(R.id.btn_add_next).performClick();
        step(bind, "scanCode").getView().findViewById(R.id.tv_title_to_input).performClick();
        android.view.View input = step(bind, "inputMac").getView();
        ((android.widget.EditText) input.findViewById(R.id.et_input_id)).setText("AABBCC000901");
        input.findViewById(R.id.sm_guide_next_btn).performClick();
        step(bind, "connecting");
        // the camera cloud binds the typed camera to the account
        assertTrue(ScreenText.idleUntil(() -> boundTo(HeMuCamerasTest.MOBILE, "AABBCC000901"), 20_000));

        // the camera never joins: at 120 s of connecting the failed page opens
        java.lang.reflect.Field progress = app.velvizo.addcamera.fragment.ConnectingGuideFragment.class.getDeclaredField("progress");
        progress.setAccessible(true);
        androidx.fragment.app.Fragment connecting = step(bind, "connecting");
        final Intent[] next = new Intent[1];
        assertTrue(ScreenText.idleUntil(() -> {
            try {
                if (progress.getInt(connecting) < 119_900) {
                    progress.setInt(connecting, 119_900);
                }
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
            return (next[0] = shadowOf(bind).getNextStartedActivity()) != null;
        }, 10_000));
        assertEquals(com.evrerel.universalapp.smarthome.guide.addprogress.base.view.AddDeviceFailedActivity2.class.getName(),
                next[0].getComponent().getClassName());
        // (the timer's thread finishes the bind screen right after it starts the failed page)
        assertTrue(ScreenText.idleUntil(bind::isFinishing, 10_000));
    }
}
