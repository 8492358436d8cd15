package com.evrerel.universalapp.smarthome.rule.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;

import androidx.viewpager.widget.ViewPager;

import com.evrerel.universalapp.base.listener.SmCallBackListener;
import com.evrerel.universalapp.sdk.SdkSmartGuide;
import com.evrerel.universalapp.zhangting.SmartHomeEntryTest;
import com.google.gson.JsonObject;
import com.zenritor.community.ScreenText;
import com.zenritor.community.feature.splash.SplashActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.module.common.R;
import standin.server.Rules;
import standin.server.StandInServer;

/** Scenes and automation rules, as the community app's smart-home tab reaches them through SdkSmartGuide. */
@RunWith(RobolectricTestRunner.class)
public class RuleTest {

    @BeforeClass
    public static void startServer() {
        StandInServer.start();
    }

    /** Runs a rule of that id as the scenes list does, and answers what the listener heard. */
    private static String[] execute(int ruleId) throws InterruptedException {
        final String[] heard = new String[1];
        SdkSmartGuide.executeRuleOfType(ruleId, "", 1, new SmCallBackListener<Object>() {
            @Override
            public void onSuccess(String msg, Object o) {
                heard[0] = "success";
            }

            @Override
            public void onFailure(String msg, Object o) {
                heard[0] = "failure";
            }
        });
        ScreenText.idleUntil(() -> heard[0] != null, 5_000);
        return heard;
    }

    @Test
    public void theRuleLogOpensFromTheCommunityOnItsTab() throws Exception {
        SplashActivity splash = SmartHomeEntryTest.residentPastTheSplash();
        SdkSmartGuide.gotoRuleMainActivity(splash, 1);
        Intent link = null;
        for (Intent next; (next = shadowOf(splash).getNextStartedActivity()) != null; ) {
            // the splash's own next screen may come before or after the link
            link = next.getData() != null ? next : link;
        }
        ResolveInfo target = splash.getPackageManager().resolveActivity(link, 0);
        assertEquals(RuleMainActivity.class.getName(), target.activityInfo.name);

        RuleMainActivity rules = Robolectric.buildActivity(RuleMainActivity.class, link).setup().get();
        ScreenText.idleUntil(() -> false, 300);
        assertEquals(1, ((ViewPager) rules.findViewById(R.id.view_pager)).getCurrentItem());
    }

    @Test
    public void runningARuleExecutesItInTheCloud() throws Exception {
        SmartHomeEntryTest.residentPastTheSplash();
        JsonObject rule = Rules.add("13800000021", "回家");

        assertEquals("success", execute(rule.get("id").getAsInt())[0]);
        assertEquals(1, rule.get("executions").getAsInt());
    }

    @Test
    public void runningARuleTheUserLacksFails() throws Exception {
        SmartHomeEntryTest.residentPastTheSplash();
        assertEquals("failure", execute(999)[0]);
    }
}
