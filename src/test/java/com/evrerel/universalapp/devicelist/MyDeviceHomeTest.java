package com.evrerel.universalapp.devicelist;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.evrerel.universalapp.sdk.SdkSmartGuide;
import com.evrerel.universalapp.zhangting.RouterEntranceActivity;
import com.evrerel.universalapp.zhangting.SmartHomeEntryTest;
import com.zenritor.community.ScreenText;
import com.zenritor.community.feature.splash.SplashActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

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
    static MyDeviceActivity deviceHome(String mobile) throws Exception {
        SplashActivity splash = SmartHomeEntryTest.residentPastTheSplash(mobile);
        SdkSmartGuide.launchHYSmartDeviceHome(splash);
        Intent entry;
        do {
            entry = shadowOf(splash).getNextStartedActivity();
        } while (entry != null && !RouterEntranceActivity.class.getName().equals(entry.getComponent().getClassName()));
        RouterEntranceActivity router = Robolectric.buildActivity(RouterEntranceActivity.class, entry).setup().get();
        final Intent[] next = new Intent[1];
        assertTrue(ScreenText.idleUntil(() -> (next[0] = shadowOf(router).getNextStartedActivity()) != null
                && MyDeviceActivity.class.getName().equals(next[0].getComponent().getClassName()), 10_000));
        return Robolectric.buildActivity(MyDeviceActivity.class, next[0]).setup().get();
    }

    /** The device list, laid out tall enough for all its rows. */
    private static View laidOut(MyDeviceActivity home) {
        View root = home.findViewById(com.zenritor.community.R.id.recycler_view);
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 4000);
        return root;
    }

    @Test
    public void theDeviceHomeListsMyDevices() throws Exception {
        SmartHomeDevices.add("lamp-0301", 20601, "Desk lamp", true).addProperty("owner", "13800000301");
        MyDeviceActivity home = deviceHome("13800000301");
        assertTrue(ScreenText.idleUntil(() -> ScreenText.visibleTexts(laidOut(home)).contains("Desk lamp"), 10_000));
        assertTrue(ScreenText.visibleTexts(laidOut(home)).contains(home.getString(com.zenritor.community.R.string.hardware_my_intelligent_device)));
    }
}
