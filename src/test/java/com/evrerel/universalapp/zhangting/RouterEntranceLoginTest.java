package com.evrerel.universalapp.zhangting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import app.login.LoginManager2;
import app.user.UserInfo2;

import com.evrerel.universalapp.devicelist.MyDeviceActivity;
import com.evrerel.universalapp.sdk.LoginManager;
import com.zenritor.community.Community;
import com.zenritor.community.R;
import com.zenritor.community.ScreenText;
import com.zenritor.community.feature.splash.SplashActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.server.StandInServer;

/** The smart-home entrance without an SDK session: it logs in again (SdkLoginFacade) before it routes. */
@RunWith(RobolectricTestRunner.class)
public class RouterEntranceLoginTest {

    @BeforeClass
    public static void startServer() {
        StandInServer.start();
    }

    /** A smart-home link opened in the entrance once the splash's SDK log-in is done and {@code end} has ended it. */
    private static RouterEntranceActivity linkAfter(SplashActivity splash, Runnable end) throws Exception {
        assertTrue(ScreenText.idleUntil(() -> Community.getInstance().isHjqLoginSuccess(), 10_000));
        while (shadowOf(splash).getNextStartedActivity() != null) {
            // the splash's own next screen
        }
        end.run();
        assertFalse(UserInfo2.getInstance().isVip());
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("com.zenritor.community://hejiaqinsdk/HYSmartDeviceHome"))
                .setClass(splash, RouterEntranceActivity.class);
        return Robolectric.buildActivity(RouterEntranceActivity.class, link).setup().get();
    }

    @Test
    public void anEndedSessionLogsInAgainAndThenRoutes() throws Exception {
        SplashActivity splash = SmartHomeEntryTest.residentPastTheSplash();
        int sessions = StandInServer.state().cloudSessions.size();

        // the SDK's session data is gone (its user data cleared), the phone of its log-in is kept
        RouterEntranceActivity router = linkAfter(splash, LoginManager2.getInstance()::clearUserData);
        final Intent[] next = new Intent[1];
        assertTrue(ScreenText.idleUntil(() -> (next[0] = shadowOf(router).getNextStartedActivity()) != null, 10_000));

        assertEquals(MyDeviceActivity.class.getName(), next[0].getComponent().getClassName());
        assertTrue(router.isFinishing());
        assertTrue(UserInfo2.getInstance().isVip());
        assertEquals(sessions + 1, StandInServer.state().cloudSessions.size());
    }

    @Test
    public void afterALogOutTheLogInIsRefusedAndNothingIsRouted() throws Exception {
        SplashActivity splash = SmartHomeEntryTest.residentPastTheSplash();

        // a log-out forgets the phone of the SDK log-in too: the cloud refuses a log-in without one
        RouterEntranceActivity router = linkAfter(splash, LoginManager.getInstance()::sdkLogout);
        assertTrue(ScreenText.idleUntil(router::isFinishing, 10_000));

        assertEquals(router.getString(R.string.hejiaqin_unknow_error) + "1000001", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(router).getNextStartedActivity());
        assertFalse(UserInfo2.getInstance().isVip());
    }
}
