package com.zenritor.community.feature.home_new;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evrerel.universalapp.smarthome.control.ControlPages;
import com.evrerel.universalapp.zhangting.SmartHomeEntryTest;
import com.google.gson.JsonObject;
import com.zenritor.community.Community;
import com.zenritor.community.ScreenText;
import com.zenritor.community.bean.remote.rsp.UserInfo;
import com.zenritor.community.feature.main.ui.MainActivity;
import com.zenritor.community.feature.visitor.VisitorActivity;
import com.zenritor.community.feature.web.WebActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.server.CommunityHome;
import standin.server.StandInServer;
import standin.server.StandInState;

/** The home tab of the main screen: the community's service grid from the server and where a tile leads. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @BeforeClass
    public static void startServer() {
        StandInServer.start();
    }

    /** Logs in as the splash leaves a resident: token and user of the stand-in account. */
    public static StandInState.Account logIn(String mobile) {
        StandInState.Account account = StandInServer.state().account(mobile);
        UserInfo.UserBean user = new UserInfo.UserBean();
        user.setMobile(account.mobile);
        user.setCommunityUuid(account.communityUuid);
        user.setCommunityName(account.communityName);
        user.setUserType(2);
        Community.getInstance().getUserState().setToken(StandInServer.state().issueToken(account.mobile));
        Community.getInstance().getUserState().setUserInfo(user);
        return account;
    }

    /** The main screen on its home tab, once it shows {@code text}. */
    public static MainActivity home(String text) throws InterruptedException {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(find(main.getWindow().getDecorView(), "首页"));
        assertTrue(ScreenText.idleUntil(() -> find(main.getWindow().getDecorView(), text) != null, 10_000));
        return main;
    }

    public static View find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Clicks the nearest clickable view around the text. */
    public static void click(View v) {
        while (!v.isClickable()) {
            v = (View) v.getParent();
        }
        v.performClick();
    }

    public static Intent next(Activity activity) throws InterruptedException {
        final Intent[] next = new Intent[1];
        assertTrue(ScreenText.idleUntil(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null, 5_000));
        return next[0];
    }

    @Test
    public void theHomeShowsTheCommunitysServicesAndATileOpensItsPage() throws Exception {
        StandInState.Account me = logIn("13800000021");
        CommunityHome.addService(me.communityUuid, "报修", "repairOrder", "/unicomm-h5/#/repair");
        MainActivity main = home("报修");

        click(find(main.getWindow().getDecorView(), "报修"));

        Intent next = next(main);
        assertEquals(WebActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("/unicomm-h5/#/repair", next.getStringExtra("url"));
    }

    @Test
    public void theSecurityTileOpensTheServicesPageAsTheResidentsServiceStandsInTheCloud() throws Exception {
        SmartHomeEntryTest.residentPastTheSplash("13800000025");
        JsonObject lock = new JsonObject(); // a device of the resident's with the security service: it is open
        lock.addProperty("owner", "13800000025");
        lock.addProperty("service", "zhgj");
        synchronized (StandInServer.state()) {
            StandInServer.state().devices.put("zhgj-13800000025", lock);
        }
        StandInState.Account me = logIn("13800000025");
        CommunityHome.addService(me.communityUuid, "安防通", "anfangtong", "");
        MainActivity main = home("安防通");

        click(find(main.getWindow().getDecorView(), "安防通"));

        Intent web = ControlPages.next(main, i -> i.getComponent() != null && WebActivity.class.getName().equals(i.getComponent().getClassName()));
        assertEquals(StandInServer.url() + "h5/anfangtong/home.html", web.getStringExtra("url"));
    }

    @Test
    public void withoutAHouseOnlyTheOpenServicesLeadOnOthersToTheVisitorPage() throws Exception {
        StandInState.Account me = logIn("13800000022");
        me.userType = 1;
        Community.getInstance().getUserState().getUserInfo().setUserType(1);
        CommunityHome.addService(me.communityUuid, "投诉建议", "suggestion", "/unicomm-h5/#/suggest");
        CommunityHome.addService(me.communityUuid, "生活服务", "lifeService", "/life");
        MainActivity main = home("生活服务");

        click(find(main.getWindow().getDecorView(), "投诉建议"));
        assertEquals(VisitorActivity.class.getName(), next(main).getComponent().getClassName());
        click(find(main.getWindow().getDecorView(), "生活服务"));
        assertEquals(WebActivity.class.getName(), next(main).getComponent().getClassName());
    }

    @Test
    public void theHomeShowsItsNoticeWithTheCloseButtonHeldForACountdown() throws Exception {
        StandInState.Account me = logIn("13800000023");
        CommunityHome.addService(me.communityUuid, "缴费", "payLife", "/pay");
        MainActivity main = home("缴费");
        androidx.fragment.app.Fragment[] notice = new androidx.fragment.app.Fragment[1];
        assertTrue(ScreenText.idleUntil(() -> {
            for (androidx.fragment.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
                if (f instanceof HomeNewFragment && f.isAdded()) {
                    notice[0] = f.getChildFragmentManager().findFragmentByTag("myDialog");
                }
            }
            return notice[0] != null && notice[0].getView() != null;
        }, 10_000));
        TextView close = notice[0].getView().findViewById(com.zenritor.community.R.id.bt_close);
        assertTrue(close.getText().toString(), !close.isEnabled() && close.getText().toString().startsWith("关闭\n(倒计时"));

        org.robolectric.shadows.ShadowLooper.idleMainLooper(6, java.util.concurrent.TimeUnit.SECONDS);
        assertTrue(close.isEnabled());
        assertEquals("关闭", close.getText().toString());
        close.performClick();
        assertTrue(ScreenText.idleUntil(() -> !notice[0].isAdded(), 1_000));
    }
    @Test
    public void theHomesTopBannerShowsTheCommunitysBannersAndATapOpensItsPage() throws Exception {
        StandInState.Account me = logIn("13800000024");
        CommunityHome.addService(me.communityUuid, "报修", "repairOrder", "/unicomm-h5/#/repair");
        CommunityHome.addBanner(me.communityUuid, 2, "门禁广告", "https://h5.example/door");
        CommunityHome.addBanner(me.communityUuid, 1, "社区活动", "https://h5.example/activity");
        MainActivity main = home("报修");
        View banner = main.findViewById(com.zenritor.community.R.id.home_top_banner);
        androidx.recyclerview.widget.RecyclerView pages = ScreenText.find(banner, androidx.recyclerview.widget.RecyclerView.class);
        // the home's position (1) only: one page, which the banner's listener opens
        assertTrue(ScreenText.idleUntil(() -> pages.getAdapter() != null && pages.getAdapter().getItemCount() == 1 && ControlPages.laidOut(pages, 400), 10_000));
        pages.findViewHolderForAdapterPosition(0).itemView.performClick();

        Intent web = next(main);
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://h5.example/activity", web.getStringExtra("url"));
    }
}
