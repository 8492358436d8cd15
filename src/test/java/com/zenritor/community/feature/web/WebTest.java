package com.zenritor.community.feature.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.zenritor.community.Community;
import com.zenritor.community.ScreenText;
import com.zenritor.community.bean.remote.rsp.UserInfo;
import com.zenritor.community.feature.home_new.HomeNewFragment;
import com.zenritor.community.feature.home_new.HomeTest;
import com.zenritor.community.feature.main.ui.MainActivity;
import com.zenritor.community.feature.pay.callback.PayResultActivity;
import com.zenritor.community.feature.scan.ScanActivity;

import java.lang.reflect.Method;
import java.util.Collections;

import org.json.JSONObject;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.server.PropertyFees;
import standin.server.StandInServer;
import standin.server.StandInState;
import wendu.webviewjavascriptbridge.WVJBWebView;

/** A community H5 page opened from the home page, and what the page asks of the app through the JS bridge. */
@RunWith(RobolectricTestRunner.class)
public class WebTest {

    @BeforeClass
    public static void startServer() {
        StandInServer.start();
    }

    private static void logIn(String mobile) {
        StandInState.Account account = StandInServer.state().account(mobile);
        UserInfo.UserBean user = new UserInfo.UserBean();
        user.setMobile(mobile);
        user.setCommunityUuid(account.communityUuid);
        user.setUserType(2);
        Community.getInstance().getUserState().setToken(StandInServer.state().issueToken(mobile));
        Community.getInstance().getUserState().setUserInfo(user);
    }

    private static WVJBWebView webView(View v) {
        if (v instanceof WVJBWebView) {
            return (WVJBWebView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                WVJBWebView w = webView(((ViewGroup) v).getChildAt(i));
                if (w != null) {
                    return w;
                }
            }
        }
        return null;
    }

    /** The page calls one of the app's handlers, as the bridge script hands it over. */
    private static void pageCalls(WVJBWebView web, String message) throws Exception {
        Method receive = WVJBWebView.class.getDeclaredMethod("receive", String.class);
        receive.setAccessible(true);
        receive.invoke(web, message);
    }

    /** The home's message button opens the residents' message page in the web screen. */
    private static WebActivity openMessagesFromTheHome() {
        logIn("13800000041");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        HomeNewFragment home = (HomeNewFragment) main.getSupportFragmentManager().findFragmentByTag("HomeFrag");
        home.binding.layoutWorkMainToolbar.ivMessage.performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(WebActivity.class, next).setup().get();
    }

    @Test
    public void theHomeMessageButtonLoadsTheMessagePage() {
        WebActivity web = openMessagesFromTheHome();
        WVJBWebView view = webView(web.getWindow().getDecorView());
        assertNotNull(view);
        String url = shadowOf(view).getLastLoadedUrl();
        assertTrue(url, url.endsWith("messageGroup?type=1"));
    }

    @Test
    public void thePageOpensTheScannerAndGoesHomeThroughGoNative() throws Exception {
        WebActivity web = openMessagesFromTheHome();
        WVJBWebView view = webView(web.getWindow().getDecorView());

        pageCalls(view, "{\"handlerName\":\"goNative\",\"data\":{\"pageName\":\"scan\"}}");
        Intent scan = shadowOf(web).getNextStartedActivity();
        assertEquals(ScanActivity.class.getName(), scan.getComponent().getClassName());
        assertEquals(1, scan.getIntExtra("scanSource", 0));

        pageCalls(view, "{\"handlerName\":\"goNative\",\"data\":{\"pageName\":\"home\"}}");
        Intent home = shadowOf(web).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(0, home.getIntExtra("main_tab_position", -1));
    }

    @Test
    public void goNativeWithoutAPageClosesTheWebScreen() throws Exception {
        WebActivity web = openMessagesFromTheHome();
        pageCalls(webView(web.getWindow().getDecorView()), "{\"handlerName\":\"goNative\",\"data\":{}}");
        ScreenText.idleUntil(web::isFinishing, 1_000);
        assertTrue(web.isFinishing());
    }

    /** The page's pay-now: a bill's order goes to the cashier, a total of nothing due shows the result screen. */
    @Test
    public void payNowOpensTheCashierForTheBillsOrThePaidResultWhenNothingIsDue() throws Exception {
        WebActivity web = openMessagesFromTheHome();
        WVJBWebView view = webView(web.getWindow().getDecorView());
        PropertyFees.Bill bill = PropertyFees.addBill("13800000041", "2026-12", "物业费", "88.00");
        pageCalls(view, payNow("[{\"uuid\":\"" + bill.uuid + "\",\"title\":\"物业费\",\"price\":\"88.00\"}]", "88.00"));
        Intent cashier = com.evrerel.universalapp.smarthome.control.ControlPages.next(web);
        assertEquals(WebActivity.class.getName(), cashier.getComponent().getClassName());
        assertTrue(cashier.getStringExtra("url").startsWith(StandInServer.url() + "pay/cashier?xml="));
        assertTrue(PropertyFees.ORDERS.contains(Collections.singletonList(bill.uuid)));
        assertTrue(!bill.paid);

        pageCalls(view, payNow("[]", "0.00"));
        Intent result = shadowOf(web).getNextStartedActivity();
        assertEquals(PayResultActivity.class.getName(), result.getComponent().getClassName());
        PayResultActivity screen = Robolectric.buildActivity(PayResultActivity.class, result).setup().get();
        assertEquals("支付成功", ((android.widget.TextView) screen.findViewById(com.zenritor.community.R.id.tv_result)).getText().toString());
        screen.completeClick(null);
        assertTrue(screen.isFinishing());
    }

    private static String payNow(String orders, String total) throws Exception {
        JSONObject params = new JSONObject().put("orders", orders).put("total", total);
        return new JSONObject().put("handlerName", "goNative")
                .put("data", new JSONObject().put("pageName", "payNow").put("params", params)).toString();
    }
    /** The app's answer to a page's call (the page is loaded, so the bridge sends it). */
    private static String answer(WVJBWebView web, String handler, String callbackId) throws Exception {
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
        pageCalls(web, new JSONObject().put("handlerName", handler).put("callbackId", callbackId).toString());
        String sent = shadowOf(web).getLastEvaluatedJavascript();
        return sent != null && sent.contains(callbackId) ? sent : null;
    }

    @Test
    public void aPageGetsTheOneKeyLogInTokenOnlyWhenTheOperatorGivesOne() throws Exception {
        WVJBWebView web = webView(openMessagesFromTheHome().getWindow().getDecorView());
        // the operator's sign-in stand-in answers "not signed in": the page is answered an empty token
        assertTrue(answer(web, "getUAToken", "cb_1").contains("\"responseData\":\"\""));
        com.cmic.sso.sdk.auth.AuthnHelper.setTestToken("ua-token-42");
        try {
            assertTrue(answer(web, "getUAToken", "cb_2").contains("\"responseData\":\"ua-token-42\""));
        } finally {
            com.cmic.sso.sdk.auth.AuthnHelper.setTestToken(null);
        }
    }

    @Test
    public void aPagesShareDialogCopiesThePagesLink() throws Exception {
        WebActivity screen = openMessagesFromTheHome();
        pageCalls(webView(screen.getWindow().getDecorView()), "{\"handlerName\":\"shareDetail\",\"data\":{\"url\":\"https://h5.example/notice/7\",\"title\":\"停水通知\"}}");
        android.app.Dialog[] dialog = new android.app.Dialog[1];
        assertTrue(ScreenText.idleUntil(() -> (dialog[0] = org.robolectric.shadows.ShadowDialog.getLatestDialog()) != null
                && com.evrerel.universalapp.smarthome.control.ControlPages.laidOut(ScreenText.find(dialog[0].getWindow().getDecorView(), androidx.recyclerview.widget.RecyclerView.class))
                && ScreenText.visibleTexts(dialog[0]).contains("复制链接"), 3_000));
        HomeTest.click(HomeTest.find(dialog[0].getWindow().getDecorView(), "复制链接"));
        android.content.ClipboardManager clipboard = (android.content.ClipboardManager) screen.getSystemService(android.content.Context.CLIPBOARD_SERVICE);
        assertEquals("https://h5.example/notice/7", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void aPageThatFindsTheLogInExpiredLogsTheResidentOutToTheLogInScreen() throws Exception {
        com.evrerel.universalapp.zhangting.SmartHomeEntryTest.residentPastTheSplash("13800000041");
        WebActivity screen = openMessagesFromTheHome();
        pageCalls(webView(screen.getWindow().getDecorView()), "{\"handlerName\":\"relogin\"}");
        assertTrue(!Community.getInstance().getUserState().isLogin());
        android.app.Dialog alert = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(ScreenText.visibleTexts(alert).contains("当前登录已失效，请重新登录"));
        HomeTest.click(HomeTest.find(alert.getWindow().getDecorView(), "确定"));
        Intent login = com.evrerel.universalapp.smarthome.control.ControlPages.next(screen);
        assertEquals(com.zenritor.community.feature.login.LoginActivity.class.getName(), login.getComponent().getClassName());
    }
    @Test
    public void aPageAsksTheScannerForACodeAndIsAnsweredIt() throws Exception {
        WebActivity screen = openMessagesFromTheHome();
        WVJBWebView web = webView(screen.getWindow().getDecorView());
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
        pageCalls(web, "{\"handlerName\":\"goNative\",\"callbackId\":\"cb_scan\",\"data\":{\"pageName\":\"scanCallback\"}}");
        org.robolectric.shadows.ShadowActivity.IntentForResult asked = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(ScanActivity.class.getName(), asked.intent.getComponent().getClassName());

        // the scanner hands back what it read (a text code), and the page is answered it
        ScanActivity scanner = Robolectric.buildActivity(ScanActivity.class, asked.intent).setup().get();
        scanner.onScanQRCodeSuccess("GATE-7");
        assertEquals(529, shadowOf(scanner).getResultCode());
        shadowOf(screen).receiveResult(asked.intent, 529, shadowOf(scanner).getResultIntent());
        String sent = shadowOf(web).getLastEvaluatedJavascript();
        assertTrue(sent, sent.contains("cb_scan") && sent.contains("GATE-7"));
    }
}
