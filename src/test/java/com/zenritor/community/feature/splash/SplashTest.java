package com.zenritor.community.feature.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import com.zenritor.community.Community;
import com.zenritor.community.ScreenText;
import com.zenritor.community.bean.remote.rsp.UserInfo;
import com.zenritor.community.feature.login.LoginActivity;
import com.zenritor.community.feature.main.ui.MainActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.server.StandInServer;
import standin.server.StandInState;

/**
 * The splash: the launcher shows it, and its signature check (in force: this build carries no release
 * certificate) stops it with a dialog. The branches behind the check start at gotoNextActivity: log-in,
 * or for a logged-in user the tab config from the server and the home screen.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    @BeforeClass
    public static void startServer() {
        StandInServer.start();
    }

    private static Community app() {
        return Community.getInstance();
    }

    private static SplashActivity launch() {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        return Robolectric.buildActivity(SplashActivity.class, main).setup().get();
    }

    /** What the splash does once the check and the privacy agreement have passed: the SDKs start, then the next screen. */
    private static void behindTheSignatureCheck(SplashActivity splash) throws Exception {
        java.lang.reflect.Method doNextWork = SplashViewModel.class.getDeclaredMethod("doNextWork");
        doNextWork.setAccessible(true);
        doNextWork.invoke(splash.initViewModel());
    }

    @Test
    public void theLauncherShowsTheSplashAndItsSignatureCheckStopsThere() {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app().getPackageName());
        assertEquals(SplashActivity.class.getName(),
                app().getPackageManager().resolveActivity(main, 0).activityInfo.name);

        SplashActivity splash = launch();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(String.join("", ScreenText.visibleTexts(dialog)).contains("应用签名错误"));
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void withoutTheAgreementThePrivacyTipComesFirstAndAgreeingGoesOn() throws Exception {
        SplashActivity splash = launch();
        java.lang.reflect.Method tip = SplashViewModel.class.getDeclaredMethod("showTipAlert");
        tip.setAccessible(true);
        tip.invoke(splash.initViewModel());

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(ScreenText.visibleTexts(dialog).contains("温馨提示"));
        assertNull(shadowOf(splash).getNextStartedActivity());
        java.util.ArrayList<android.view.View> agree = new java.util.ArrayList<>();
        dialog.getWindow().getDecorView().findViewsWithText(agree, "同意", android.view.View.FIND_VIEWS_WITH_TEXT);
        agree.stream().filter(v -> "同意".contentEquals(((android.widget.TextView) v).getText())).findFirst().get().performClick();
        final Intent[] next = new Intent[1];
        assertTrue(ScreenText.idleUntil(() -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null, 5_000));

        // agreed: saved for the next launch, and the permissions are asked for next
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", next[0].getAction());
        assertTrue(new com.zenritor.utils.SPUtil(app(), "global_preferences").getBoolean("privacy_agree", false));
    }

    @Test
    public void agreedButNotLoggedInGoesToLogin() throws Exception {
        SplashActivity splash = launch();
        behindTheSignatureCheck(splash);

        Intent next = shadowOf(splash).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void loggedInLoadsTheTabConfigAndOpensTheHome() throws Exception {
        StandInState.Account account = StandInServer.state().account("13800000001");
        UserInfo.UserBean user = new UserInfo.UserBean();
        user.setMobile(account.mobile);
        user.setCommunityUuid(account.communityUuid);
        user.setUserType(2);
        app().getUserState().setToken(StandInServer.state().issueToken(account.mobile));
        app().getUserState().setUserInfo(user);

        SplashActivity splash = launch();
        behindTheSignatureCheck(splash);
        final Intent[] next = new Intent[1];
        assertTrue(ScreenText.idleUntil(() -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null, 10_000));

        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
        assertNotNull(app().getUserState().getTabConfigList());
    }

    @Test
    public void anSmsLinkBeforeTheSmartHomeLoginGoesThroughTheSplash() {
        Intent link = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("com.zenritor.community://sms?cncParams=e30="));
        SmsStartActivity sms = Robolectric.buildActivity(SmsStartActivity.class, link).setup().get();

        Intent next = shadowOf(sms).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(link.getData(), next.getData());
        assertTrue(sms.isFinishing());
    }

    @Test
    public void loggedInWithoutCommunityIsSentBackToLogin() throws Exception {
        app().getUserState().setToken("some-token");
        app().getUserState().setUserInfo(new UserInfo.UserBean());

        SplashActivity splash = launch();
        behindTheSignatureCheck(splash);

        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("", app().getUserState().getToken());
    }
}
