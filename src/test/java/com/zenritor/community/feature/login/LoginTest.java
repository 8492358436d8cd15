package com.zenritor.community.feature.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.zenritor.community.Community;
import com.zenritor.community.ScreenText;
import com.zenritor.community.feature.main.ui.MainActivity;

import java.util.ArrayList;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.server.StandInServer;

/**
 * Logging in with phone, image code and SMS code against the stand-in server, and the rules that
 * enable the login.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    private static final String PHONE = "13800000009";

    @BeforeClass
    public static void startServer() {
        StandInServer.start();
    }

    private static LoginActivity launch() {
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    @Test
    public void phoneImageCodeAndSmsCodeLogInAndOpenTheHome() throws Exception {
        LoginActivity login = launch();
        LoginViewModel vm = (LoginViewModel) login.initViewModel();
        assertTrue(ScreenText.idleUntil(() -> !StandInServer.state().imageCodes.isEmpty(), 5_000));
        vm.setPhone(PHONE);
        vm.setImageCode(new ArrayList<>(StandInServer.state().imageCodes).get(0));
        vm.onGetCodeClick();
        assertTrue(ScreenText.idleUntil(() -> StandInServer.state().smsCodes.containsKey(PHONE), 5_000));

        vm.isReadPrivacyAgreement.set(true);
        vm.setCode(StandInServer.state().smsCodes.get(PHONE));
        vm.onLoginByPhoneClick();
        final Intent[] next = new Intent[1];
        assertTrue(ScreenText.idleUntil(() -> (next[0] = shadowOf(login).getNextStartedActivity()) != null, 10_000));

        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
        assertTrue(Community.getInstance().getUserState().isLogin());
        assertEquals(PHONE, Community.getInstance().getUserState().getUserInfo().getMobile());
    }

    @Test
    public void loginIsEnabledOnlyWithMobileCodeAndAgreement() {
        LoginViewModel vm = (LoginViewModel) launch().initViewModel();
        vm.setPhone("1380000");
        vm.setCode("123456");
        vm.isReadPrivacyAgreement.set(true);
        vm.onCheckChanged();
        assertFalse(vm.isPhoneCompleted.get());
        assertFalse(vm.isPhonePassCompleted.get());

        vm.setPhone(PHONE);
        assertTrue(vm.isPhoneCompleted.get());
        assertTrue(vm.isPhonePassCompleted.get());

        vm.isReadPrivacyAgreement.set(false);
        vm.onCheckChanged();
        assertFalse(vm.isPhonePassCompleted.get());
    }

    @Test
    public void aWrongSmsCodeKeepsTheUserOnTheLoginScreen() throws Exception {
        LoginActivity login = launch();
        LoginViewModel vm = (LoginViewModel) login.initViewModel();
        vm.setPhone(PHONE);
        vm.isReadPrivacyAgreement.set(true);
        vm.setCode("000000");
        vm.onLoginByPhoneClick();
        ScreenText.idleUntil(() -> !vm.isLogining.get(), 5_000);

        assertFalse(vm.isLogining.get());
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(Community.getInstance().getUserState().isLogin());
    }
    @Test
    public void theAgreementsTwoLinksOpenTheServiceTermsAndThePrivacyPolicy() {
        LoginActivity login = launch();
        android.widget.TextView privacy = login.findViewById(com.zenritor.community.R.id.tv_privacy);
        android.text.Spanned text = (android.text.Spanned) privacy.getText();
        android.text.style.ClickableSpan[] links = text.getSpans(0, text.length(), android.text.style.ClickableSpan.class);
        assertEquals(2, links.length);
        String[] names = {"《用户服务协议》", "《隐私政策》"};
        String[] pages = {app.config5.H5UrlConstants.APP_SECURITY_TIPS_URL, app.config5.H5UrlConstants.SECURITY_TIPS_URL};
        for (int i = 0; i < 2; i++) {
            assertEquals(names[i], text.subSequence(text.getSpanStart(links[i]), text.getSpanEnd(links[i])).toString());
            links[i].onClick(privacy);
            Intent page = shadowOf(login).getNextStartedActivity();
            assertEquals(com.zenritor.community.feature.web.WebActivity.class.getName(), page.getComponent().getClassName());
            assertEquals(Community.getInstance().getBaseUrl() + pages[i], page.getStringExtra("url"));
        }
    }
}
