package com.zenritor.community.feature.my_home;

import static com.zenritor.community.TestJson.json;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import app.camera.hemu.HeMuCameraController;

import com.evrerel.universalapp.smarthome.control.ControlPages;
import com.evrerel.universalapp.zhangting.SmartHomeEntryTest;
import com.google.gson.JsonObject;
import com.kyleduo.switchbutton.SwitchButton;
import com.zenritor.community.R;
import com.zenritor.community.ScreenText;
import com.zenritor.community.feature.main.ui.MainActivity;
import com.zenritor.community.feature.splash.SplashActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.server.SmartHomeDevices;
import standin.server.StandInServer;

/**
 * The "my home" tab groups the devices by the kind that devices.json gives their type. A class of its
 * own: the HeMu cloud is signed in to once per app process, by the first resident of the JVM.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeDeviceKindsTest {

    @BeforeClass
    public static void startServer() {
        StandInServer.start();
    }

    /** A HeMu C11 camera and a socket get their kinds' sections (a type the file lacks goes under "other"); the camera's row powers it off in the HeMu cloud. */
    @Test
    public void myDevicesAreGroupedByKindAndACameraIsSwitchedOffFromItsRow() throws Exception {
        String me = "13800000203";
        JsonObject camera = json("{deviceid:'hemu-0203',devicename:'Cam',realmac:'AA:BB:CC:00:02:03',onlineStatus:'1',deviceStatus:'1'}");
        synchronized (StandInServer.state()) {
            StandInServer.state().hemuCameras.computeIfAbsent(me, k -> new ArrayList<>()).add(camera);
        }
        SmartHomeDevices.add("aabbcc000203", 10086, "Cam", true).addProperty("owner", me);
        SmartHomeDevices.add("plug-0203", 30135, "Plug", true).addProperty("owner", me);
        SmartHomeDevices.add("lamp-0203", 20601, "Lamp", true).addProperty("owner", me);
        SplashActivity splash = SmartHomeEntryTest.residentPastTheSplash(me);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, ControlPages.next(splash, i -> i.getComponent() != null)).setup().get();
        // the smart-home start signs in to the HeMu cloud and loads the cameras; then the tab is opened
        assertTrue(ScreenText.idleUntil(() -> HeMuCameraController.getInstance2().getCameraCount() == 1, 30_000));
        main.showFrag(1);
        assertTrue(ScreenText.idleUntil(() -> ScreenText.visibleTexts(HomeDeviceListTest.list(main)).contains("Lamp"), 30_000));

        List<String> texts = ScreenText.visibleTexts(HomeDeviceListTest.list(main));
        String[] grouped = {"我的摄像头", "Cam", "我的开关", "Plug", "其他", "Lamp"};
        for (int i = 0; i < grouped.length; i++) {
            assertTrue(texts.toString(), texts.indexOf(grouped[i]) > (i == 0 ? -1 : texts.indexOf(grouped[i - 1])));
        }

        SwitchButton power = HomeDeviceListTest.row(main, "Cam").findViewById(R.id.switch_btn_camera);
        assertEquals(View.VISIBLE, power.getVisibility());
        assertTrue(power.isChecked());
        power.performClick();
        assertTrue(ScreenText.idleUntil(() -> power.isEnabled() && "OffByManual".equals(status(camera)), 30_000));
        assertEquals(false, power.isChecked());
    }

    /** The power state the HeMu cloud holds for the camera. */
    private static String status(JsonObject camera) {
        synchronized (StandInServer.state()) {
            JsonObject general = camera.has("profile") ? camera.getAsJsonObject("profile").getAsJsonObject("general") : null;
            return general != null && general.has("status") ? general.getAsJsonObject("status").get("value").getAsString() : null;
        }
    }
}
