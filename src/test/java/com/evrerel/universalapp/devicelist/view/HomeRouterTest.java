package com.evrerel.universalapp.devicelist.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evrerel.universalapp.device.router.activity.RouterDetailActivity;
import com.evrerel.universalapp.device.router.home.view.RouterMainActivity;
import com.evrerel.universalapp.smarthome.model.SmartHomeDevice;
import com.evrerel.universalapp.zhangting.SmartHomeEntryTest;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zenritor.community.ScreenText;
import com.zenritor.community.feature.splash.SplashActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import app.home.hardware.R;
import standin.server.RouterCloud;
import standin.server.StandInServer;

/** The home routers, as the device home's router entry opens their list. */
@RunWith(RobolectricTestRunner.class)
public class HomeRouterTest {
    private static final String PHONE = "13800000021";

    @BeforeClass
    public static void startServer() {
        StandInServer.start();
    }

    /** The router list, as the device home's routers entry opens it (HyRouterListActivity.start). */
    public static HyRouterListActivity routerList(SplashActivity splash) {
        HyRouterListActivity.start(splash);
        Intent intent = null;
        for (Intent next; (next = shadowOf(splash).getNextStartedActivity()) != null; ) {
            intent = HyRouterListActivity.class.getName().equals(next.getComponent().getClassName()) ? next : intent;
        }
        return Robolectric.buildActivity(HyRouterListActivity.class, intent).setup().get();
    }

    @Test
    public void theRouterListCountsTheOnlineRoutersAndARowOpensItsRouter() throws Exception {
        RouterCloud.addRouter(PHONE, "router-a", "客厅路由", false);
        RouterCloud.addRouter(PHONE, "router-b", "卧室路由", false);
        RouterCloud.setOnline(PHONE, "router-b", false);
        HyRouterListActivity list = routerList(SmartHomeEntryTest.residentPastTheSplash());
        String counted = String.format(list.getString(R.string.hardware_hy_router_count), 2, 1);
        TextView count = list.findViewById(R.id.text_hy_router_count);
        assertTrue(ScreenText.idleUntil(() -> counted.equals(count.getText().toString()), 5_000));

        RecyclerView rows = list.findViewById(R.id.list_hy_router);
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 3000);
        // online routers come first
        assertEquals("客厅路由", ((TextView) rows.getChildAt(0).findViewById(R.id.text_hy_router_name)).getText().toString());
        rows.getChildAt(0).performClick();
        IntentForResult router = shadowOf(list).getNextStartedActivityForResult();
        assertEquals(RouterMainActivity.class.getName(), router.intent.getComponent().getClassName());
        assertEquals("router-a", router.intent.getStringExtra("routerId"));
        assertEquals(956, router.requestCode);
    }

    @Test
    public void theRouterDetailShowsTheVersionsTheRouterReports() throws Exception {
        synchronized (StandInServer.state()) {
            JsonObject router = new JsonObject();
            router.addProperty("id", "router-c");
            router.addProperty("desc", "书房路由");
            router.addProperty("connected", true);
            JsonArray parameters = new JsonArray();
            for (String[] p : new String[][] {{"softVersion", "V3.1.0"}, {"firmware", "HW-2"}}) {
                JsonObject parameter = new JsonObject();
                parameter.addProperty("name", p[0]);
                parameter.addProperty("value", p[1]);
                parameters.add(parameter);
            }
            router.add("parameters", parameters);
            StandInServer.state().devices.put("router-c", router);
        }
        SplashActivity splash = SmartHomeEntryTest.residentPastTheSplash();

        // as the router page's Wi-Fi row opens it
        Intent intent = new Intent(splash, RouterDetailActivity.class);
        intent.putExtra("router info", new SmartHomeDevice("router-c", 0, "书房路由", true));
        RouterDetailActivity detail = Robolectric.buildActivity(RouterDetailActivity.class, intent).setup().get();

        assertTrue(ScreenText.idleUntil(() -> ScreenText.visibleTexts(detail.getWindow().getDecorView()).containsAll(
                java.util.Arrays.asList("书房路由", "V3.1.0", "HW-2")), 5_000));
    }

    @Test
    public void aRouterRenamedOnItsDetailIsRenamedInTheCloud() throws Exception {
        JsonObject router = standin.server.SmartHomeDevices.add("router-d", 0, "客厅路由", true);
        router.addProperty("owner", PHONE);
        SplashActivity splash = SmartHomeEntryTest.residentPastTheSplash();
        Intent intent = new Intent(splash, RouterDetailActivity.class);
        intent.putExtra("router info", new SmartHomeDevice("router-d", 0, "客厅路由", true));
        RouterDetailActivity detail = Robolectric.buildActivity(RouterDetailActivity.class, intent).setup().get();

        detail.findViewById(R.id.router_name_layout).performClick();
        android.widget.EditText name = detail.findViewById(R.id.router_name_et);
        name.setText("主卧路由");
        name.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_DONE);

        assertTrue(ScreenText.idleUntil(() -> ScreenText.visibleTexts(detail.getWindow().getDecorView()).contains("主卧路由"), 10_000));
        synchronized (StandInServer.state()) {
            assertEquals("主卧路由", router.get("desc").getAsString());
        }
    }

    @Test
    public void aRouterUnboundOnItsSettingsLeavesTheAccount() throws Exception {
        JsonObject router = standin.server.SmartHomeDevices.add("router-e", 0, "阳台路由", true);
        router.addProperty("owner", PHONE);
        SplashActivity splash = SmartHomeEntryTest.residentPastTheSplash();
        // as the router page's settings row opens it (RouterMainFragment.openRouterSettings)
        Intent intent = new Intent(splash, com.evrerel.universalapp.device.router.activity.RouterSettingActivity.class).putExtra("deviceId", "router-e");
        android.app.Activity settings = Robolectric.buildActivity(com.evrerel.universalapp.device.router.activity.RouterSettingActivity.class, intent).setup().get();

        settings.findViewById(R.id.tv_router_unbind).performClick();
        assertTrue(ScreenText.idleUntil(settings::isFinishing, 10_000));
        assertEquals("router-e", shadowOf(settings).getResultIntent().getStringExtra("deviceId"));
        synchronized (StandInServer.state()) {
            assertTrue(!StandInServer.state().devices.containsKey("router-e"));
        }
    }
}
