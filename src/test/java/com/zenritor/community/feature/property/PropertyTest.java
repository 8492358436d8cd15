package com.zenritor.community.feature.property;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.google.android.material.tabs.TabLayout;
import com.evrerel.universalapp.smarthome.control.ControlPages;
import com.zenritor.community.Community;
import com.zenritor.community.R;
import com.zenritor.community.ScreenText;
import com.zenritor.community.bean.remote.rsp.UserInfo;
import com.zenritor.community.feature.lock.DoorAccessTest;
import com.zenritor.community.feature.lock.nb.NBDoorFragment;
import com.zenritor.community.feature.lock.order.LockOrderActivity;
import com.zenritor.community.feature.property.find.DeviceManagerActivity;
import com.zenritor.community.feature.property.find.FindFragment;
import com.zenritor.community.feature.property.mine.PropertySettingActivity;
import com.zenritor.community.feature.property.mine.WorkCardActivity;
import com.zenritor.community.feature.home_new.HomeTest;
import com.zenritor.community.feature.property.work.TaskListFragment;
import com.zenritor.community.feature.property.work.WorkActivity;
import com.zenritor.community.feature.web.WebActivity;
import com.zenritor.community.feature.splash.SplashActivity;
import com.zenritor.community.feature.splash.SplashViewModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.server.DoorAccess;
import standin.server.Property;
import standin.server.StandInServer;
import standin.server.StandInState;

/** The property staff's home, reached from the splash for a property member, and its screens. */
@RunWith(RobolectricTestRunner.class)
public class PropertyTest {

    @BeforeClass
    public static void startServer() {
        StandInServer.start();
    }

    private static com.google.gson.JsonObject staff;

    static StandInState.Account logInStaff() {
        StandInState.Account account = StandInServer.state().account("13800000009");
        account.name = "王师傅";
        staff = Property.addStaff(account, "安居物业", "维修主管", "007");
        UserInfo.UserBean user = new UserInfo.UserBean();
        user.setMobile(account.mobile);
        user.setCommunityUuid(account.communityUuid);
        user.setPropertyMember(true);
        user.setUserType(2);
        Community.getInstance().getUserState().setToken(StandInServer.state().issueToken(account.mobile));
        Community.getInstance().getUserState().setUserInfo(user);
        return account;
    }

    /** The splash's way to the home: what it starts once the signature check and agreement have passed. */
    static Intent fromTheSplash() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        java.lang.reflect.Method doNextWork = SplashViewModel.class.getDeclaredMethod("doNextWork");
        doNextWork.setAccessible(true);
        doNextWork.invoke(splash.initViewModel());
        final Intent[] next = new Intent[1];
        assertTrue(ScreenText.idleUntil(() -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null, 10_000));
        return next[0];
    }

    @Test
    public void aStaffMemberWithoutHouseGetsThePropertyHomeWithThreeTabs() throws Exception {
        logInStaff();
        Intent next = fromTheSplash();
        assertEquals(PropertyMainActivity.class.getName(), next.getComponent().getClassName());

        PropertyMainActivity home = Robolectric.buildActivity(PropertyMainActivity.class, next).setup().get();
        TabLayout tabs = home.findViewById(R.id.property_tab);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            titles.add(ScreenText.visibleTexts(tabs.getTabAt(i).getCustomView()).get(0));
        }
        assertEquals(Arrays.asList("工作台", "发现", "我的"), titles);

        tabs.getTabAt(2).select();
        ScreenText.idleUntil(() -> false, 200);
        assertEquals(2, ((androidx.viewpager.widget.ViewPager) home.findViewById(R.id.mViewPager)).getCurrentItem());
    }

    @Test
    public void theWorkTabListsTheOrdersInHandAndTheDoneOnes() throws Exception {
        StandInState.Account account = logInStaff();
        Property.addWorkOrder(account.communityUuid, "1栋101", "水管漏水", 2);
        Property.addWorkOrder(account.communityUuid, "2栋202", "门锁损坏", 5);

        PropertyMainActivity home = Robolectric.buildActivity(PropertyMainActivity.class).setup().get();
        // the work tab's task pages, by the list each shows (1 in hand, 2 done); TaskListPagerAdapter is built on the activity.
        // A refresh that reaches a page before it is attached asks for the done list first, so a page may show
        // the other list too: wait until each page shows its own order, asking the pages again now and then
        // (a late answer to that first request can land last).
        java.util.Map<Integer, java.util.Set<String>> details = new java.util.TreeMap<>();
        int[] polls = {0};
        assertTrue(ScreenText.idleUntil(() -> {
            boolean again = ++polls[0] % 100 == 0;
            for (androidx.fragment.app.Fragment f : home.getSupportFragmentManager().getFragments()) {
                if (f instanceof TaskListFragment) {
                    if (again) {
                        ((TaskListFragment) f).getData();
                    }
                    java.util.Set<String> shown = new java.util.HashSet<>();
                    for (int i = 0; i < ((TaskListFragment) f).orderBeans.size(); i++) {
                        shown.add(((TaskListFragment) f).orderBeans.get(i).getWorkOrderBean().getDetail());
                    }
                    details.put(f.requireArguments().getInt("taskListStatus"), shown);
                }
            }
            return details.getOrDefault(1, java.util.Collections.emptySet()).contains("水管漏水")
                    && details.getOrDefault(2, java.util.Collections.emptySet()).contains("门锁损坏");
        }, 10_000));
    }

    @Test
    public void theMineTabShowsTheProfileAndOpensTheWorkCardAndSettings() throws Exception {
        logInStaff();
        PropertyMainActivity home = Robolectric.buildActivity(PropertyMainActivity.class).setup().get();
        ((TabLayout) home.findViewById(R.id.property_tab)).getTabAt(2).select();
        assertTrue(ScreenText.idleUntil(() -> ScreenText.visibleTexts(home.getWindow().getDecorView()).contains("王师傅"), 10_000));

        home.findViewById(R.id.frag_mine_v6).performClick();
        assertEquals(PropertySettingActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        home.findViewById(R.id.frag_mine_v3).performClick();
        Intent card = shadowOf(home).getNextStartedActivity();
        assertEquals(WorkCardActivity.class.getName(), card.getComponent().getClassName());
        WorkCardActivity cardScreen = Robolectric.buildActivity(WorkCardActivity.class, card).setup().get();
        List<String> texts = ScreenText.visibleTexts(cardScreen.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("王师傅", "安居物业", "维修主管", "No.007")));
    }

    private static FindFragment findTab(boolean deviceManager) throws Exception {
        logInStaff();
        staff.addProperty("deviceManageRole", deviceManager ? 1 : 0);
        PropertyMainActivity home = Robolectric.buildActivity(PropertyMainActivity.class).setup().get();
        ((TabLayout) home.findViewById(R.id.property_tab)).getTabAt(1).select();
        FindFragment find = null;
        for (androidx.fragment.app.Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof FindFragment) {
                find = (FindFragment) f;
            }
        }
        FindFragment tab = find;
        assertTrue(ScreenText.idleUntil(() -> tab.binding.clDeviceManage.hasOnClickListeners(), 10_000));
        return tab;
    }

    @Test
    public void theFindTabShowsTheCommunitysDoorPageAndItsSortOpensTheStaffsDoorOrder() throws Exception {
        DoorAccess.addDoor(StandInServer.state().account("13800000009").communityUuid, 1, "员工门");
        FindFragment find = findTab(false);
        Community.getInstance().getUserState().getUserInfo().setHousesUuid(1.0); // a member of staff who lives there too
        NBDoorFragment page = (NBDoorFragment) DoorAccessTest.doorPage(find, "一键开门");
        View grid = page.binding.ryNbLock;
        assertTrue(ScreenText.idleUntil(() -> ControlPages.laidOut(grid) && HomeTest.find(grid, "员工门") != null, 10_000));

        find.binding.ivSort.performClick();
        Intent order = HomeTest.next(find.requireActivity());
        assertEquals(LockOrderActivity.class.getName(), order.getComponent().getClassName());
        assertEquals(1, order.getIntExtra("identify", -1));
    }

    @Test
    public void deviceManagementOpensForStaffWithThatRightOnly() throws Exception {
        FindFragment find = findTab(false);
        find.binding.clDeviceManage.performClick();
        assertEquals("您还未开通设备管理权限哦", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(find.requireActivity()).getNextStartedActivity());

        find = findTab(true);
        find.binding.clDeviceManage.performClick();
        assertEquals(DeviceManagerActivity.class.getName(), shadowOf(find.requireActivity()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theWorkTabShowsTheOrdersInHandWhichOpenTheirPageAndTheOrderScreen() throws Exception {
        StandInState.Account account = logInStaff();
        com.google.gson.JsonObject leak = Property.addWorkOrder(account.communityUuid, "3栋303", "灯不亮", 2);
        Property.addWorkOrder(account.communityUuid, "4栋404", "已修好的门", 5);
        PropertyMainActivity home = Robolectric.buildActivity(PropertyMainActivity.class).setup().get();
        View root = home.findViewById(R.id.ry_work_main);
        assertTrue(ScreenText.idleUntil(() -> ControlPages.laidOut(root) && HomeTest.find(root, "详情：灯不亮") != null, 10_000));
        assertTrue(HomeTest.find(root, "详情：已修好的门") == null);

        HomeTest.click(HomeTest.find(root, "详情：灯不亮"));
        Intent page = HomeTest.next(home);
        assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(leak.get("h5UrlDetail").getAsString(), page.getStringExtra("url"));

        View card = HomeTest.find(root, "详情：灯不亮");
        while (card.findViewById(R.id.work_main_order_more) == null) {
            card = (View) card.getParent();
        }
        card.findViewById(R.id.work_main_order_more).performClick();
        Intent all = HomeTest.next(home);
        assertEquals(WorkActivity.class.getName(), all.getComponent().getClassName());
        WorkActivity orders = Robolectric.buildActivity(WorkActivity.class, all).setup().get();
        assertTrue(ScreenText.idleUntil(() -> ControlPages.laidOut(orders.findViewById(R.id.vp_content))
                && HomeTest.find(orders.findViewById(R.id.vp_content), "灯不亮") != null, 10_000));
    }
}
