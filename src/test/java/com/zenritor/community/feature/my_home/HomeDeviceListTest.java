package com.zenritor.community.feature.my_home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.evrerel.universalapp.smarthome.control.OpenDeviceControllerActivity;
import com.evrerel.universalapp.zhangting.RouterEntranceActivity;
import com.evrerel.universalapp.zhangting.SmartHomeEntryTest;
import com.zenritor.community.Community;
import com.zenritor.community.R;
import com.zenritor.community.ScreenText;
import com.zenritor.community.feature.main.ui.MainActivity;
import com.zenritor.community.feature.my_home.view.MyHomeConnectFragment;
import com.zenritor.community.feature.splash.SplashActivity;


import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.server.SmartHomeDevices;
import standin.server.StandInServer;

/** The "my home" tab's smart-home devices, as the splash's smart-home log-in makes them reachable. */
@RunWith(RobolectricTestRunner.class)
public class HomeDeviceListTest {
    /** A type of the add-device catalogue (AddDeviceTest's): a row shows no name for a type the loaded catalogue lacks. */
    private static final int LAMP = 20601;

    @BeforeClass
    public static void startServer() {
        StandInServer.start();
    }

    /** Logged in, past the splash (which logs in to the smart-home cloud), on the "my home" tab. */
    static MainActivity myHomeTab(String mobile) throws Exception {
        SplashActivity splash = SmartHomeEntryTest.residentPastTheSplash(mobile);
        final Intent[] next = new Intent[1];
        assertTrue(ScreenText.idleUntil(() -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null, 10_000));
        assertTrue("smart-home log-in", ScreenText.idleUntil(() -> Community.getInstance().isHjqLoginSuccess(), 10_000));
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next[0]).setup().get();
        main.showFrag(1);
        return main;
    }

    /** The tab's device list, laid out tall enough for all its rows. */
    static RecyclerView list(MainActivity main) {
        for (androidx.fragment.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MyHomeConnectFragment) {
                RecyclerView list = ((MyHomeConnectFragment) f).binding.rvList;
                list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
                list.layout(0, 0, 1080, 3000);
                return list;
            }
        }
        throw new AssertionError("no devices tab");
    }

    /** The list's row that shows this device name. */
    static View row(MainActivity main, String name) {
        View found = find(list(main), name);
        if (found == null) {
            throw new AssertionError("no row " + name + " in " + ScreenText.visibleTexts(list(main)));
        }
        while (!(found.getParent() instanceof RecyclerView)) {
            found = (View) found.getParent();
        }
        return found;
    }

    private static View find(View v, String name) {
        if (v.getId() == R.id.tv_name && name.equals(((android.widget.TextView) v).getText().toString())) {
            return v;
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                View found = find(((android.view.ViewGroup) v).getChildAt(i), name);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The resource the image view shows. */
    private static int shown(View row, int id) {
        return shadowOf(((ImageView) row.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /** The activity that the row started, through the app's own chain. */
    private static Intent started(android.app.Activity from) throws Exception {
        final Intent[] next = new Intent[1];
        assertTrue(ScreenText.idleUntil(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null, 10_000));
        return next[0];
    }

    @Test
    public void theTabListsMyDevicesWithTheirOnlineState() throws Exception {
        SmartHomeDevices.add("lamp-0101", LAMP, "Lamp", true, "switch", "1").addProperty("owner", "13800000101");
        SmartHomeDevices.add("plug-0101", LAMP, "Plug", false, "switch", "0").addProperty("owner", "13800000101");
        SmartHomeDevices.add("fan-0102", LAMP, "Fan", true).addProperty("owner", "13800000102");
        MainActivity main = myHomeTab("13800000101");
        assertTrue(ScreenText.idleUntil(() -> ScreenText.visibleTexts(list(main)).contains("Plug"), 10_000));

        assertEquals(R.drawable.icon_zaixian, shown(row(main, "Lamp"), R.id.iv_device_state));
        assertEquals(R.drawable.icon_lixian, shown(row(main, "Plug"), R.id.iv_device_state));
        assertFalse(ScreenText.visibleTexts(list(main)).contains("Fan"));
    }

    @Test
    public void aDeviceOpensItsControlPageThroughTheSmartHomeEntrance() throws Exception {
        SmartHomeDevices.add("lamp-0103", LAMP, "Lamp", true, "switch", "1").addProperty("owner", "13800000103");
        MainActivity main = myHomeTab("13800000103");
        assertTrue(ScreenText.idleUntil(() -> ScreenText.visibleTexts(list(main)).contains("Lamp"), 10_000));

        row(main, "Lamp").performClick();
        Intent entry = started(main);
        assertEquals(RouterEntranceActivity.class.getName(), entry.getComponent().getClassName());
        RouterEntranceActivity router = Robolectric.buildActivity(RouterEntranceActivity.class, entry).setup().get();
        Intent control = started(router);
        assertTrue(router.isFinishing());
        assertEquals("lamp-0103", control.getData().getQueryParameter("did"));
        assertEquals(String.valueOf(LAMP), control.getData().getQueryParameter("dType"));
        android.content.pm.ResolveInfo page = main.getPackageManager().resolveActivity(control, 0);
        assertEquals(OpenDeviceControllerActivity.class.getName(), page.activityInfo.name);

        control.setClassName(main, page.activityInfo.name);
        Robolectric.buildActivity(OpenDeviceControllerActivity.class, control).setup();
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        assertTrue(ScreenText.visibleTexts(loading).contains(main.getString(R.string.hardware_xml_control_desc)));
    }
}
