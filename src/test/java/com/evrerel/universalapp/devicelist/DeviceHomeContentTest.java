package com.evrerel.universalapp.devicelist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.evrerel.universalapp.base.view.RoundBanner;
import com.evrerel.universalapp.devicelist.view.HyRouterListActivity;
import com.evrerel.universalapp.smarthome.control.ControlPages;
import com.evrerel.universalapp.smarthome.rule.manager.RulesManagerSp;
import com.google.gson.JsonObject;
import com.zenritor.community.R;
import com.zenritor.community.ScreenText;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.server.DeviceHome;
import standin.server.SmartHomeDevices;
import standin.server.StandInServer;

/** What the smart-home device home (MyDeviceActivity) shows besides the devices: banners, the routers entry, rule elements. */
@RunWith(RobolectricTestRunner.class)
public class DeviceHomeContentTest {

    @BeforeClass
    public static void startServer() {
        StandInServer.start();
    }

    /** The device list, laid out tall enough for all its rows. */
    public static View laidOut(MyDeviceActivity home) {
        View list = home.findViewById(R.id.recycler_view);
        ControlPages.laidOut(list, 4000);
        return list;
    }

    /** The first clickable view under root that shows that text, or null. */
    public static View rowShowing(View root, String text) {
        if (root.isClickable() && ScreenText.visibleTexts(root).contains(text)) {
            if (root instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                    View inner = rowShowing(((ViewGroup) root).getChildAt(i), text);
                    if (inner != null) {
                        return inner;
                    }
                }
            }
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View inner = rowShowing(((ViewGroup) root).getChildAt(i), text);
                if (inner != null) {
                    return inner;
                }
            }
        }
        return null;
    }

    @Test
    public void aBannerOfTheDeviceHomeOpensItsPage() throws Exception {
        String page = StandInServer.url() + "h5/offers/lamp.html";
        DeviceHome.addBanner("GDL001", "Lamp offer", page);
        SmartHomeDevices.add("lamp-0311", 20601, "Desk lamp", true).addProperty("owner", "13800000311");
        MyDeviceActivity home = MyDeviceHomeTest.deviceHome("13800000311");

        assertTrue(ScreenText.idleUntil(() -> {
            RoundBanner banner = ScreenText.find(laidOut(home), RoundBanner.class);
            return banner != null && ScreenText.find(banner, ImageView.class) != null;
        }, 10_000));
        ScreenText.find(ScreenText.find(laidOut(home), RoundBanner.class), ImageView.class).performClick();

        // the home may have started other screens before (they stay queued): look for the banner's page among them
        ControlPages.next(home, opened -> page.equals(opened.getDataString() != null ? opened.getDataString() : opened.getStringExtra("url")));
    }

    @Test
    public void theRoutersEntryCountsTheRoutersAndOpensTheirList() throws Exception {
        SmartHomeDevices.add("router-0312a", 30103, "Hall router", true).addProperty("owner", "13800000312");
        SmartHomeDevices.add("router-0312b", 30103, "Study router", false).addProperty("owner", "13800000312");
        MyDeviceActivity home = MyDeviceHomeTest.deviceHome("13800000312");
        String entry = home.getString(R.string.hardware_hy_router_entrance_name);
        String online = String.format(home.getString(R.string.hardware_hy_router_online_count), 1);

        assertTrue(ScreenText.idleUntil(() -> ScreenText.visibleTexts(laidOut(home)).contains(online), 10_000));
        rowShowing(laidOut(home), entry).performClick();

        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(HyRouterListActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void theHomeLoadsTheDevicesARuleMayUse() throws Exception {
        JsonObject lamp = SmartHomeDevices.add("lamp-0313", 20601, "Bed lamp", true, "powerSwitch", "1");
        lamp.addProperty("owner", "13800000313");
        MyDeviceHomeTest.deviceHome("13800000313");

        assertTrue(ScreenText.idleUntil(() -> !RulesManagerSp.getInstance().getTriggersByDevice("lamp-0313").isEmpty(), 10_000));
    }
}
