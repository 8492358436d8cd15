package com.evrerel.universalapp.smarthome.devices.hemu.camera.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import app.camera.hemu.HeMuCameraController;

import com.evrerel.universalapp.smarthome.control.OpenDeviceControllerActivity;
import com.google.gson.JsonObject;
import com.zenritor.community.ScreenText;
import com.zenritor.community.feature.main.ui.MainActivity;
import com.zenritor.community.feature.splash.SplashActivity;

import java.util.ArrayList;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.server.SmartHomeDevices;
import standin.server.StandInServer;
import standin.server.StandInState;

/**
 * HeMu cameras: the smart-home start signs the resident in to the HeMu cloud and loads the
 * account's cameras; a HeMu camera of the home list (type 10086, its MAC as id) opens the HeMu
 * play screen.
 */
@RunWith(RobolectricTestRunner.class)
public class HeMuCamerasTest {
    static final String MOBILE = "13800000051";

    @BeforeClass
    public static void startServer() {
        StandInServer.start();
    }

    /** A HeMu camera of MOBILE on the HeMu cloud, and the home list's row for it. */
    static JsonObject camera(String srcId, String name, String mac) {
        JsonObject cam = new JsonObject();
        cam.addProperty("deviceid", srcId);
        cam.addProperty("devicename", name);
        cam.addProperty("realmac", mac);
        cam.addProperty("onlineStatus", "1");
        cam.addProperty("deviceStatus", "1");
        StandInState state = StandInServer.state();
        synchronized (state) {
            state.hemuCameras.computeIfAbsent(MOBILE, k -> new ArrayList<>()).add(cam);
        }
        SmartHomeDevices.add(mac.replace(":", "").toLowerCase(), 10086, name, true).addProperty("owner", MOBILE);
        return cam;
    }

    @Test
    public void theStartSignsInToHeMuAndAHeMuCameraRowOpensItsPlayScreen() throws Exception {
        camera("hemu-1", "卧室看护", "AA:BB:CC:00:00:01");
        SplashActivity splash = com.evrerel.universalapp.zhangting.SmartHomeEntryTest.residentPastTheSplash(MOBILE);
        final Intent[] next = new Intent[1];
        assertTrue(ScreenText.idleUntil(() -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null, 10_000));
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next[0]).setup().get();
        // the smart-home start signs in to the HeMu cloud with the smart-home token and loads the account's cameras
        assertTrue(ScreenText.idleUntil(() -> HeMuCameraController.getInstance2().getCameraCount() == 1, 20_000));
        assertTrue(HeMuCameraController.getInstance2().isLoginFinished());

        // the home list's row (type 10086, the camera's MAC as id) opens the HeMu play screen of that camera
        Intent control = new Intent(Intent.ACTION_VIEW, Uri.parse("com.zenritor.community://hejiaqin/smarthome/commonDevice?did="
                + "aabbcc000001&dType=10086&dName=" + Uri.encode("卧室看护"))).setClass(main, OpenDeviceControllerActivity.class);
        OpenDeviceControllerActivity opener = Robolectric.buildActivity(OpenDeviceControllerActivity.class, control).setup().get();
        assertTrue(ScreenText.idleUntil(() -> (next[0] = shadowOf(opener).getNextStartedActivity()) != null
                && HeMuCameraPlayActivity.class.getName().equals(next[0].getComponent().getClassName()), 20_000));
        assertEquals("hemu-1", next[0].getStringExtra("intent_key_src_id"));
    }
}
