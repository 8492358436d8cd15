package com.zenritor.community.feature.my_home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.evrerel.universalapp.smarthome.control.ControlPages;
import com.evrerel.universalapp.smarthome.room.view.RoomMainActivity;
import com.evrerel.universalapp.smarthome.rule.activity.RuleMainActivity;
import com.evrerel.universalapp.webview.IndexWebViewActivity;
import com.evrerel.universalapp.zhangting.RouterEntranceActivity;
import com.evrerel.universalapp.zhangting.SmartHomeEntryTest;
import com.zenritor.community.Community;
import com.zenritor.community.R;
import com.zenritor.community.ScreenText;
import com.zenritor.community.feature.main.ui.MainActivity;
import com.zenritor.community.feature.my_home.view.MyHomeConnectFragment;
import com.zenritor.community.feature.splash.SplashActivity;
import com.zenritor.utils.SPUtil;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.server.StandInServer;

/** The "my home" tab with no device yet: its add-device entry. */
@RunWith(RobolectricTestRunner.class)
public class MyHomeTest {

    @BeforeClass
    public static void startServer() {
        StandInServer.start();
    }

    /** Logged in, started from the splash (which starts the smart-home SDK), on the "my home" tab. */
    private static MainActivity myHomeTab(String mobile) throws Exception {
        SplashActivity splash = SmartHomeEntryTest.residentPastTheSplash(mobile);
        final Intent[] next = new Intent[1];
        assertTrue(ScreenText.idleUntil(() -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null, 10_000));
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next[0]).setup().get();
        main.showFrag(1);
        View decor = main.getWindow().getDecorView();
        assertTrue(ScreenText.idleUntil(() -> {
            decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            decor.layout(0, 0, 1080, 4000);
            return decor.findViewById(R.id.tv_room) != null;
        }, 10_000));
        return main;
    }

    /** The tab's list, laid out tall enough for all its rows. */
    private static View list(MainActivity main) {
        for (androidx.fragment.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MyHomeConnectFragment) {
                View list = ((MyHomeConnectFragment) f).binding.rvList;
                list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
                list.layout(0, 0, 1080, 2000);
                return list;
            }
        }
        throw new AssertionError("no devices tab");
    }

    @Test
    public void addingADeviceOpensTheSmartHomeAddDevicePage() throws Exception {
        MainActivity main = myHomeTab("13800000081");
        // The account that a smart-home SDK log-in leaves stored.
        new SPUtil(Community.getInstance()).putEncryptedString("currentHjqAccount", "13800000081");
        list(main).findViewById(R.id.iv_add_device).performClick();
        Intent add = shadowOf(main).getNextStartedActivity();
        assertEquals(RouterEntranceActivity.class.getName(), add.getComponent().getClassName());
        assertEquals("com.zenritor.community://hejiaqinsdk/HYAddDevices", add.getDataString());
    }

    @Test
    public void theRoomAndSceneEntriesOpenTheRoomsAndTheRules() throws Exception {
        MainActivity main = myHomeTab("13800000084");
        View decor = main.getWindow().getDecorView();
        decor.findViewById(R.id.tv_room).performClick();
        Intent rooms = ControlPages.next(main, i -> i.getComponent() != null && RoomMainActivity.class.getName().equals(i.getComponent().getClassName()));
        assertTrue(!Robolectric.buildActivity(RoomMainActivity.class, rooms).setup().get().isFinishing());
        decor.findViewById(R.id.tv_scene).performClick();
        Intent rules = ControlPages.next(main, i -> i.getData() != null);
        assertEquals("mineRule", rules.getData().getQueryParameter("tabbarId"));
        assertEquals(RuleMainActivity.class.getName(), main.getPackageManager().resolveActivity(rules, 0).activityInfo.name);
        assertTrue(!Robolectric.buildActivity(RuleMainActivity.class, rules).setup().get().isFinishing());
    }

    @Test
    public void withoutTheSmartHomeLogInAddingADeviceIsRefused() throws Exception {
        MainActivity main = myHomeTab("13800000083");
        new SPUtil(Community.getInstance()).putEncryptedString("currentHjqAccount", "");
        list(main).findViewById(R.id.iv_add_device).performClick();
        assertEquals(main.getString(R.string.hjq_login_fail), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theSecurityServiceTileNotYetOpenOpensTheServicesOrderPageInTheWebView() throws Exception {
        MainActivity main = myHomeTab("13800000085");
        MyHomeConnectFragment tab = (MyHomeConnectFragment) main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MyHomeConnectFragment).findFirst().get();
        // none of the resident's devices has the service: the tile offers to open it
        assertTrue(ScreenText.idleUntil(() -> tab.binding.clNotOpen.getVisibility() == View.VISIBLE, 10_000));
        tab.binding.clNotOpen.performClick();
        Intent entry = ControlPages.next(main, i -> i.getComponent() != null && RouterEntranceActivity.class.getName().equals(i.getComponent().getClassName()));
        Intent web = ControlPages.next(Robolectric.buildActivity(RouterEntranceActivity.class, entry).setup().get(),
                i -> i.getComponent() != null && IndexWebViewActivity.class.getName().equals(i.getComponent().getClassName()));
        assertEquals("https://portal.carrier.example:8017/gdOrderAPP/index.html#/?token=${token}", web.getStringExtra("url"));
    }
}
