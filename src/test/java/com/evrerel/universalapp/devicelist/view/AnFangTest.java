package com.evrerel.universalapp.devicelist.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.evrerel.universalapp.sdk.SdkSmartGuide;
import com.evrerel.universalapp.zhangting.SmartHomeEntryTest;
import com.zenritor.community.ScreenText;
import com.zenritor.community.feature.splash.SplashActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.speaker.AppResources;
import standin.server.DeviceServices;
import standin.server.StandInServer;

/** The AnFang (security) service offers, as the community app opens them through SdkSmartGuide.gotoAnFangActivity. */
@RunWith(RobolectricTestRunner.class)
public class AnFangTest {

    @BeforeClass
    public static void startServer() {
        StandInServer.start();
    }

    @Test
    public void severalOffersOpenTheServicesList() throws Exception {
        SplashActivity splash = SmartHomeEntryTest.residentPastTheSplash();
        DeviceServices.addOffer("anfang", StandInServer.url() + "static/anfang/1.png", StandInServer.url() + "h5/anfang/1");
        DeviceServices.addOffer("anfang", StandInServer.url() + "static/anfang/2.png", StandInServer.url() + "h5/anfang/2");

        SdkSmartGuide.gotoAnFangActivity(splash);
        final Intent[] list = new Intent[1];
        assertTrue(ScreenText.idleUntil(() -> {
            for (Intent next; (next = shadowOf(splash).getNextStartedActivity()) != null; ) {
                if (AnFangServicesActivity.class.getName().equals(next.getComponent().getClassName())) {
                    list[0] = next;
                }
            }
            return list[0] != null;
        }, 5_000));

        AnFangServicesActivity screen = Robolectric.buildActivity(AnFangServicesActivity.class, list[0]).setup().get();
        ScreenText.idleUntil(() -> false, 300);
        assertEquals(2, ((RecyclerView) screen.findViewById(AppResources.IdRes.service_rv)).getAdapter().getItemCount());
    }
}
