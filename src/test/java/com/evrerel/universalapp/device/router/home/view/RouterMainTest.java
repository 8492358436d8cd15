package com.evrerel.universalapp.device.router.home.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.evrerel.universalapp.device.router.activity.RouterDetailActivity;
import com.evrerel.universalapp.device.router.activity.RouterDeviceDetailActivity;
import com.evrerel.universalapp.device.router.activity.RouterSettingActivity;
import com.evrerel.universalapp.device.router.domain.RouterManager;
import com.evrerel.universalapp.device.router.routerwifi.RouterWiFiSettingActivity;
import com.evrerel.universalapp.devicelist.view.HomeRouterTest;
import com.evrerel.universalapp.devicelist.view.HyRouterListActivity;
import com.evrerel.universalapp.smarthome.control.ControlPages;
import com.evrerel.universalapp.smarthome.model.SmartHomeDevice;
import com.evrerel.universalapp.zhangting.SmartHomeEntryTest;
import com.zenritor.community.ScreenText;

import java.util.Arrays;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import app.home.hardware.R;
import standin.server.RouterCloud;
import standin.server.SmartHomeDevices;
import standin.server.StandInServer;

/** A home router's page (RouterMainActivity / RouterMainFragment), as a row of the router list opens it. */
@RunWith(RobolectricTestRunner.class)
public class RouterMainTest {
    private static final String PHONE = "13800000021";

    @BeforeClass
    public static void startServer() {
        StandInServer.start();
    }

    /**
     * The page of the router the list's row of that name opens, built from the intent the row started; the row is
     * tapped once the app's device list holds the router, as the home shows it before a user reaches the router list.
     */
    private static RouterMainActivity routerPage(String id, String name) throws Exception {
        HyRouterListActivity list = HomeRouterTest.routerList(SmartHomeEntryTest.residentPastTheSplash());
        assertTrue(ScreenText.idleUntil(() -> RouterManager.getInstance().findDeviceById2(id) != null, 10_000));
        RecyclerView rows = list.findViewById(R.id.list_hy_router);
        View[] row = new View[1];
        assertTrue(ScreenText.idleUntil(() -> (row[0] = rowShowing(rows, name)) != null, 5_000));
        row[0].performClick();
        return Robolectric.buildActivity(RouterMainActivity.class, shadowOf(list).getNextStartedActivityForResult().intent).setup().get();
    }

    /** The row of {@code list} (laid out) that shows {@code text}, or null. */
    private static View rowShowing(View list, String text) {
        ControlPages.laidOut(list, 3000);
        return childShowing(list, text);
    }

    private static View childShowing(View parent, String text) {
        for (int i = 0; i < ((ViewGroup) parent).getChildCount(); i++) {
            if (ScreenText.visibleTexts(((ViewGroup) parent).getChildAt(i)).contains(text)) {
                return ((ViewGroup) parent).getChildAt(i);
            }
        }
        return null;
    }

    /** Taps the innermost clickable view around the text shown in a row of {@code list}. */
    private static void tap(View list, String text) {
        View clicked = null;
        for (View shown = rowShowing(list, text); shown != null; shown = shown instanceof ViewGroup ? childShowing(shown, text) : null) {
            clicked = shown.isClickable() ? shown : clicked;
        }
        assertTrue(clicked != null && clicked.performClick());
    }

    @Test
    public void theRouterPageShowsWhatTheRouterReportsAndItsEntriesOpenTheirScreens() throws Exception {
        SmartHomeDevices.add("router-g", 30103, "影音室路由", true).addProperty("owner", PHONE);
        RouterCloud.addRouter(PHONE, "router-g", "影音室路由", false);
        RouterCloud.connect(PHONE, "router-g", "my-phone", System.currentTimeMillis() / 1000 - 600, "1.5", "2");
        RouterMainActivity page = routerPage("router-g", "影音室路由");
        View root = page.getWindow().getDecorView();
        RecyclerView rows = page.findViewById(R.id.rv_router_main);
        List<String> reported = Arrays.asList("影音室路由", page.getString(R.string.gateway_router_online), "my-phone",
                page.getString(R.string.gateway_router_main_device_title, 1), RouterDetailActivity.formatSpeed(page, "2.0"));
        assertTrue(ScreenText.idleUntil(() -> ControlPages.laidOut(rows, 3000) && ScreenText.visibleTexts(root).containsAll(reported), 10_000));

        tap(rows, page.getString(R.string.gateway_plugin_wifi_mime));
        Intent wifi = ControlPages.next(page, i -> true);
        assertEquals(RouterWiFiSettingActivity.class.getName(), wifi.getComponent().getClassName());
        assertEquals("router-g", wifi.getStringExtra("deviceId"));
        tap(rows, page.getString(R.string.gateway_home_router_plugin_info));
        Intent detail = ControlPages.next(page, i -> true);
        assertEquals(RouterDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("router-g", ((SmartHomeDevice) detail.getSerializableExtra("router info")).getId());
        page.findViewById(R.id.iv_more).performClick();
        IntentForResult settings = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(RouterSettingActivity.class.getName(), settings.intent.getComponent().getClassName());
        assertEquals("router-g", settings.intent.getStringExtra("deviceId"));
        // the speed test's page, whose address carries the session's ids, is fetched over HTTPS
        tap(rows, page.getString(R.string.gateway_onekey_speedresult_title));
        String speedTest = ControlPages.next(page, i -> i.hasExtra("url")).getStringExtra("url");
        assertTrue(speedTest, speedTest.startsWith("https://speedtest.example/digitalhome/speedDetect/"));
    }

    @Test
    public void aDeviceRowOfTheRouterPageOpensThatDevicesDetail() throws Exception {
        SmartHomeDevices.add("router-h", 30103, "儿童房路由", true).addProperty("owner", PHONE);
        RouterCloud.addRouter(PHONE, "router-h", "儿童房路由", false);
        RouterCloud.connect(PHONE, "router-h", "tablet", System.currentTimeMillis() / 1000 - 3_900, "0.5", "0.25");
        RouterMainActivity page = routerPage("router-h", "儿童房路由");
        RecyclerView rows = page.findViewById(R.id.rv_router_main);
        View[] row = new View[1];
        assertTrue(ScreenText.idleUntil(() -> (row[0] = rowShowing(rows, "tablet")) != null, 10_000));
        row[0].performClick();

        Intent intent = ControlPages.next(page, i -> true);
        assertEquals("router-h", intent.getStringExtra("router id"));
        RouterDeviceDetailActivity detail = Robolectric.buildActivity(RouterDeviceDetailActivity.class, intent).setup().get();
        assertTrue(ScreenText.visibleTexts(detail.getWindow().getDecorView()).containsAll(Arrays.asList("tablet",
                detail.getString(R.string.gateway_router_device_online_time, 1L, 5L),
                RouterDetailActivity.formatSpeed(detail, "0.25"), RouterDetailActivity.formatSpeed(detail, "0.5"))));
    }
}
