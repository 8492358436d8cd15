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
}
