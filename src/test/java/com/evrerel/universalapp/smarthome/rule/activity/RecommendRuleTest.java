package com.evrerel.universalapp.smarthome.rule.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.evrerel.universalapp.devicelist.MyDeviceActivity;
import com.evrerel.universalapp.sdk.SdkSmartGuide;
import com.evrerel.universalapp.smarthome.control.ControlPages;
import com.evrerel.universalapp.zhangting.RouterEntranceActivity;
import com.evrerel.universalapp.zhangting.SmartHomeEntryTest;
import com.google.gson.JsonObject;
import com.zenritor.community.ScreenText;
import com.zenritor.community.feature.splash.SplashActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.module.common.R;
import standin.server.Rules;
import standin.server.StandInServer;

/**
 * A recommended mode, as the device home offers it to a resident who has no scenes yet (a class of its own: the rules
 * the app has fetched for a resident stay with the process).
 */
@RunWith(RobolectricTestRunner.class)
public class RecommendRuleTest {

    @BeforeClass
    public static void startServer() {
        StandInServer.start();
    }

    private static List<JsonObject> myRules() {
        synchronized (StandInServer.state()) {
            return new ArrayList<>(StandInServer.state().rules.getOrDefault("13800000371", new ArrayList<>()));
        }
    }

    private static java.util.function.Predicate<Intent> opens(Class<?> screen) {
        return i -> i.getComponent() != null && screen.getName().equals(i.getComponent().getClassName());
    }

    @Test
    public void aRecommendedModeOfTheDeviceHomeIsSavedAsTheUsersOwnAndItsCheckReturnsToTheRuleList() throws Exception {
        JsonObject away = new JsonObject();
        away.addProperty("mode", "AWAY");
        JsonObject armed = new JsonObject();
        armed.addProperty("mode", "leaveHome");
        Rules.recommend("离家布防", away, armed);
        // the device home offers the recommended modes to a resident without scenes; a mode's tile opens its create page
        SplashActivity splash = SmartHomeEntryTest.residentPastTheSplash("13800000371");
        SdkSmartGuide.launchHYSmartDeviceHome(splash);
        RouterEntranceActivity router = Robolectric.buildActivity(RouterEntranceActivity.class, ControlPages.next(splash, opens(RouterEntranceActivity.class))).setup().get();
        MyDeviceActivity home = Robolectric.buildActivity(MyDeviceActivity.class, ControlPages.next(router, opens(MyDeviceActivity.class))).setup().get();
        View[] mode = new View[1];
        assertTrue(ScreenText.idleUntil(() -> {
            View list = home.getSupportFragmentManager().findFragmentByTag("SmDeviceListFragment2").getView().findViewById(R.id.recycler_view);
            return ControlPages.laidOut(list, 3000) && (mode[0] = list.findViewWithTag("AWAY")) != null;
        }, 30_000));
        mode[0].performClick();
        RecommendRuleCreateActivity create = Robolectric.buildActivity(RecommendRuleCreateActivity.class, ControlPages.next(home, opens(RecommendRuleCreateActivity.class))).setup().get();

        // the page's own save button (the template rows carry views of that id too)
        android.view.ViewGroup page = (android.view.ViewGroup) ((android.view.ViewGroup) create.findViewById(android.R.id.content)).getChildAt(0);
        for (int i = 0; i < page.getChildCount(); i++) {
            if (page.getChildAt(i).getId() == R.id.sm_rule_save_btn) {
                page.getChildAt(i).performClick();
            }
        }

        assertTrue(ScreenText.idleUntil(() -> myRules().stream().anyMatch(r -> "离家布防".equals(r.get("name").getAsString())), 30_000));
        JsonObject saved = myRules().stream().filter(r -> "离家布防".equals(r.get("name").getAsString())).findFirst().get();
        assertTrue(saved.toString(), saved.toString().contains("leaveHome"));

        // its success dialog's check returns to the rule list, on its mine tab
        android.app.Dialog[] done = new android.app.Dialog[1];
        assertTrue(ScreenText.idleUntil(() -> (done[0] = org.robolectric.shadows.ShadowDialog.getLatestDialog()) != null
                && done[0].isShowing() && done[0].findViewById(R.id.tv_scene_check) != null, 30_000));
        done[0].findViewById(R.id.tv_scene_check).performClick();
        Intent back = ControlPages.next(create, i -> i.getData() != null);
        assertEquals(RuleMainActivity.class.getName(), create.getPackageManager().resolveActivity(back, 0).activityInfo.name);
        RuleMainActivity rules = Robolectric.buildActivity(RuleMainActivity.class, back.setClass(create, RuleMainActivity.class)).setup().get();
        assertEquals(0, ((androidx.viewpager.widget.ViewPager) rules.findViewById(R.id.view_pager)).getCurrentItem());
    }

}
