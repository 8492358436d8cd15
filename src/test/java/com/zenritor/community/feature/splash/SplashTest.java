package com.zenritor.community.feature.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import com.zenritor.community.Community;
import com.zenritor.community.R;
import com.zenritor.community.ScreenText;
import com.zenritor.community.bean.remote.rsp.UserInfo;
import com.zenritor.community.feature.login.LoginActivity;
import com.zenritor.community.feature.main.ui.MainActivity;
import com.zenritor.utils.SPUtil;
import com.zenritor.widget.WebAlertDialog;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import standin.server.StandInServer;
import standin.server.StandInState;

/**
 * The splash's branches: the privacy agreement first, then (agreement given) log-in or, for a
 * logged-in user, the tab config from the server and the home screen.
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

    /** Agreement given and permissions asked for recently, so the splash goes straight on. */
    private static void agreementGiven() {
        SPUtil global = new SPUtil(app(), "global_preferences");
        global.putBoolean("privacy_agree", true);
        global.putLongEncrypted("LAST_REQUEST_PERMISSION_TIME", System.currentTimeMillis());
    }

    private static SplashActivity launch() {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        return Robolectric.buildActivity(SplashActivity.class, main).setup().get();
    }

    @Test
    public void theLauncherIntentShowsTheSplash() {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app().getPackageName());
        assertEquals(SplashActivity.class.getName(),
                app().getPackageManager().resolveActivity(main, 0).activityInfo.name);

        SplashActivity splash = launch();
        assertTrue(ScreenText.visibleTexts(splash.getWindow().getDecorView()).contains(app().getString(R.string.app_name)));
    }

    @Test
    public void withoutAgreementThePrivacyDialogShowsAndNothingStarts() {
        SplashActivity splash = launch();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof WebAlertDialog);
        assertTrue(dialog.isShowing());
        List<String> texts = ScreenText.visibleTexts(dialog);
        assertTrue(texts.contains("温馨提示"));
        assertTrue(texts.contains("同意"));
        assertTrue(texts.contains("不同意"));
        assertTrue(String.join("", texts).contains(app().getString(R.string.tip_tv4)));
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void agreeingIsKeptForTheNextStart() {
        launch();
        WebAlertDialog dialog = (WebAlertDialog) ShadowDialog.getLatestDialog();
        dialog.getBinding().okButton.performClick();

        assertTrue(new SPUtil(app(), "global_preferences").getBoolean("privacy_agree", false));
    }

    @Test
    public void agreedButNotLoggedInGoesToLogin() {
        agreementGiven();
        SplashActivity splash = launch();

        Intent next = shadowOf(splash).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void loggedInLoadsTheTabConfigAndOpensTheHome() throws Exception {
        agreementGiven();
        StandInState.Account account = StandInServer.state().account("13800000001");
        UserInfo.UserBean user = new UserInfo.UserBean();
        user.setMobile(account.mobile);
        user.setCommunityUuid(account.communityUuid);
        user.setUserType(2);
        app().getUserState().setToken(StandInServer.state().issueToken(account.mobile));
        app().getUserState().setUserInfo(user);

        SplashActivity splash = launch();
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
    public void loggedInWithoutCommunityIsSentBackToLogin() {
        agreementGiven();
        app().getUserState().setToken("some-token");
        app().getUserState().setUserInfo(new UserInfo.UserBean());

        SplashActivity splash = launch();

        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("", app().getUserState().getToken());
    }
}
