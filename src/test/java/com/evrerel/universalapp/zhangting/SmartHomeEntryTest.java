package com.evrerel.universalapp.zhangting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import app.apikey.ApiKeyManager;

import com.evrerel.universalapp.devicelist.MyDeviceActivity;
import com.evrerel.universalapp.sdk.SdkSmartGuide;
import com.evrerel.universalapp.webview.IndexWebViewActivity;
import com.zenritor.community.Community;
import com.zenritor.community.ScreenText;
import com.zenritor.community.bean.remote.rsp.UserInfo;
import com.zenritor.community.feature.splash.SplashActivity;
import com.zenritor.community.feature.splash.SplashViewModel;
import com.zenritor.utils.SPUtil;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.server.StandInServer;
import standin.server.StandInState;

/**
 * The smart-home module as the community app reaches it: the splash of a logged-in resident starts the
 * SDK (Community.initHejiaqin) and logs in to it (loginHeJiaQin → LoginManager.login); the app then opens
 * the module's screens through SdkSmartGuide, whose links RouterEntranceActivity routes.
 */
@RunWith(RobolectricTestRunner.class)
public class SmartHomeEntryTest {
    private static final String PHONE = "13800000021";

    @BeforeClass
    public static void startServer() {
        StandInServer.start();
    }

    /** A resident logged in to the community app, through the splash up to the home screen. */
    public static SplashActivity residentPastTheSplash() throws Exception {
        return residentPastTheSplash(PHONE);
    }

    /** That resident, past the splash, once the splash's smart-home log-in has the device cloud's key. */
    public static SplashActivity residentPastTheSplash(String mobile) throws Exception {
        StandInState.Account account = StandInServer.state().account(mobile);
        UserInfo.UserBean user = new UserInfo.UserBean();
        user.setMobile(account.mobile);
        user.setCommunityUuid(account.communityUuid);
        user.setUserType(2);
        Community app = Community.getInstance();
        app.getUserState().setToken(StandInServer.state().issueToken(account.mobile));
        app.getUserState().setUserInfo(user);
        new SPUtil(app).putEncryptedString("userLoginPhone", mobile);

        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, main).setup().get();
        java.lang.reflect.Method doNextWork = SplashViewModel.class.getDeclaredMethod("doNextWork");
        doNextWork.setAccessible(true);
        doNextWork.invoke(splash.initViewModel());
        // the smart-home session is there once the app holds the key the device cloud gave this user (an earlier
        // resident's key stays in the app until the log-in's answer replaces it)
        assertTrue(ScreenText.idleUntil(() -> mobile.equals(StandInServer.state().apiKeys.get(ApiKeyManager.getInstance().getApiKey())), 30_000));
        return splash;
    }

    @Test
    public void theSplashLogsInToTheSmartHomeCloudAndTheDeviceHomeOpensThroughTheEntrance() throws Exception {
        SplashActivity splash = residentPastTheSplash();
        assertTrue(StandInServer.state().apiKeys.containsValue(PHONE));

        SdkSmartGuide.launchHYSmartDeviceHome(splash);
        Intent entry = shadowOf(splash).getNextStartedActivity();
        while (entry != null && !RouterEntranceActivity.class.getName().equals(entry.getComponent().getClassName())) {
            entry = shadowOf(splash).getNextStartedActivity();
        }
        assertNotNull(entry);
        RouterEntranceActivity router = Robolectric.buildActivity(RouterEntranceActivity.class, entry).setup().get();

        Intent next;
        do { // (started screens are listed app-wide: the splash's own next screen may come first)
            next = shadowOf(router).getNextStartedActivity();
        } while (next != null && !MyDeviceActivity.class.getName().equals(next.getComponent().getClassName()));
        assertNotNull(next);
        assertTrue(router.isFinishing());
        MyDeviceActivity home = Robolectric.buildActivity(MyDeviceActivity.class, next).setup().get();
        ScreenText.idleUntil(() -> false, 500);
        assertTrue(home.getSupportFragmentManager().findFragmentByTag("SmDeviceListFragment2").isAdded());
    }

    /** The activity that the entrance (reached from the splash) starts for a link of that kind. */
    private static Intent routed(SplashActivity splash) throws Exception {
        Intent entry;
        do {
            entry = shadowOf(splash).getNextStartedActivity();
        } while (entry != null && !RouterEntranceActivity.class.getName().equals(entry.getComponent().getClassName()));
        RouterEntranceActivity router = Robolectric.buildActivity(RouterEntranceActivity.class, entry).setup().get();
        final Intent[] next = new Intent[1];
        // (started screens are listed app-wide: the splash's own next screen, the home, may come after the entrance)
        assertTrue(ScreenText.idleUntil(() -> (next[0] = shadowOf(router).getNextStartedActivity()) != null
                && (next[0].getComponent() == null || !next[0].getComponent().getClassName().endsWith(".MainActivity")), 30_000));
        return next[0];
    }

    @Test
    public void anH5PageOpensInTheWebViewWithItsWholeUrl() throws Exception {
        SplashActivity splash = residentPastTheSplash();
        String page = StandInServer.url() + "h5/mall/index.html?from=community&tab=1#top";

        SdkSmartGuide.launchHYWebView(splash, page);
        Intent web = routed(splash);

        assertEquals(IndexWebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(page, web.getStringExtra("url"));
    }
}
