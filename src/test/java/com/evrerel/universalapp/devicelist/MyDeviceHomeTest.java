package com.evrerel.universalapp.devicelist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import app.smarthome.control3.AlarmSwitchManager;

import com.evrerel.universalapp.sdk.SdkSmartGuide;
import com.evrerel.universalapp.smarthome.control.ControlPages;
import com.evrerel.universalapp.smarthome.control.aboutsensor.UserNoticeSettingActivity;
import com.google.gson.JsonObject;
import com.zenritor.community.R;
import com.evrerel.universalapp.zhangting.RouterEntranceActivity;
import com.evrerel.universalapp.zhangting.SmartHomeEntryTest;
import com.zenritor.community.ScreenText;
import com.zenritor.community.feature.splash.SplashActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import standin.server.SmartHomeDevices;
import standin.server.StandInServer;

/** The smart-home device home (MyDeviceActivity), as the community app opens it. */
@RunWith(RobolectricTestRunner.class)
public class MyDeviceHomeTest {

    @BeforeClass
    public static void startServer() {
        StandInServer.start();
    }

    /** The screen that the entrance starts for the device home link, set up. */
    public static MyDeviceActivity deviceHome(String mobile) throws Exception {
        return deviceHomeScreen(mobile).get();
    }

    private static ActivityController<MyDeviceActivity> deviceHomeScreen(String mobile) throws Exception {
        SplashActivity splash = SmartHomeEntryTest.residentPastTheSplash(mobile);
        SdkSmartGuide.launchHYSmartDeviceHome(splash);
        Intent entry = ControlPages.next(splash, i -> i.getComponent() != null && RouterEntranceActivity.class.getName().equals(i.getComponent().getClassName()));
        RouterEntranceActivity router = Robolectric.buildActivity(RouterEntranceActivity.class, entry).setup().get();
        Intent next = ControlPages.next(router, i -> i.getComponent() != null && MyDeviceActivity.class.getName().equals(i.getComponent().getClassName()));
        return Robolectric.buildActivity(MyDeviceActivity.class, next).setup();
    }

    @Test
    public void theDeviceHomeListsMyDevices() throws Exception {
        SmartHomeDevices.add("lamp-0301", 20601, "Desk lamp", true).addProperty("owner", "13800000301");
        MyDeviceActivity home = deviceHome("13800000301");
        assertTrue(ScreenText.idleUntil(() -> ScreenText.visibleTexts(DeviceHomeContentTest.laidOut(home)).contains("Desk lamp"), 10_000));
        assertTrue(ScreenText.visibleTexts(DeviceHomeContentTest.laidOut(home)).contains(home.getString(com.zenritor.community.R.string.hardware_my_intelligent_device)));
    }

    @Test
    public void theDeviceHomeMadeAgainAfterATurnHoldsOneDeviceList() throws Exception {
        MyDeviceActivity home = deviceHomeScreen("13800000307").recreate().get();
        home.getSupportFragmentManager().executePendingTransactions();
        int lists = 0;
        for (androidx.fragment.app.Fragment f : home.getSupportFragmentManager().getFragments()) {
            lists += f instanceof device.recommend.banner.MyDeviceFragment ? 1 : 0;
        }
        assertEquals(1, lists);
    }

    @Test
    public void anOnlineSharedDeviceIsShownOnline() throws Exception {
        JsonObject lamp = SmartHomeDevices.add("i40g4-lamp", 20601, "i40g4 lamp", true);
        lamp.addProperty("owner", "13800000304");
        lamp.addProperty("isShared", true);
        MyDeviceActivity home = deviceHome("13800000304");
        assertTrue(ScreenText.idleUntil(() -> ScreenText.visibleTexts(DeviceHomeContentTest.laidOut(home)).contains("i40g4 lamp"), 10_000));
        ScreenText.idleUntil(() -> false, 1_000);
        java.util.List<String> texts = ScreenText.visibleTexts(DeviceHomeContentTest.laidOut(home));
        // the row's status follows its name
        assertEquals(texts.toString(), "在线", texts.get(texts.indexOf("i40g4 lamp") + 1));
    }

    @Test
    public void theSettingsIconOpensTheNoticeSettingsThatTurnSmsAlarmsOn() throws Exception {
        // the device home asks the cloud whether notices are offered; once they are, its later opens show the settings icon
        deviceHome(ControlPages.OWNER);
        assertTrue(ScreenText.idleUntil(() -> AlarmSwitchManager.getInstance().isAlarmEnabled(), 30_000));
        MyDeviceActivity home = deviceHome(ControlPages.OWNER);
        View[] settings = new View[1];
        assertTrue(ScreenText.idleUntil(() -> (settings[0] = home.findViewById(R.id.sm_main_setting_iv)) != null
                && settings[0].getVisibility() == View.VISIBLE, 30_000));
        settings[0].performClick();
        UserNoticeSettingActivity notices = ControlPages.show(ControlPages.next(home,
                i -> i.getComponent() != null && UserNoticeSettingActivity.class.getName().equals(i.getComponent().getClassName())));
        notices.findViewById(R.id.sb_notice_sms).performClick();
        assertTrue(ScreenText.idleUntil(() -> {
            synchronized (StandInServer.state()) {
                JsonObject switches = StandInServer.state().alarmSwitches.get(ControlPages.OWNER);
                return switches != null && switches.get("sms").getAsBoolean() && !switches.get("voice").getAsBoolean();
            }
        }, 30_000));
        ControlPages.closeAll();
    }
}
