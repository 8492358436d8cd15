package com.zenritor.community.feature.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.zenritor.community.Community;
import com.zenritor.community.ScreenText;
import com.zenritor.community.feature.home_new.HomeTest;
import com.zenritor.community.feature.main.ui.MainActivity;
import com.zenritor.community.feature.web.WebActivity;

import java.lang.reflect.Method;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.server.AppShare;
import standin.server.CommunityHome;
import standin.server.StandInServer;
import standin.server.StandInState;
import wendu.webviewjavascriptbridge.WVJBWebView;

/** The visitor QR code that a community H5 page opens through the bridge (goNative "sharePage"). */
@RunWith(RobolectricTestRunner.class)
public class AppQrShareTest {

    @BeforeClass
    public static void startServer() {
        StandInServer.start();
    }

    private static WVJBWebView webView(View v) {
        if (v instanceof WVJBWebView) {
            return (WVJBWebView) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            WVJBWebView w = webView(((ViewGroup) v).getChildAt(i));
            if (w != null) {
                return w;
            }
        }
        return null;
    }

    /** A service page of the home grid asks the app for its share page, as the bridge script hands the call over. */
    private static ShareQRcodeActivity sharePageOfAServicePage() throws Exception {
        StandInState.Account me = HomeTest.logIn("13800000811");
        CommunityHome.addService(me.communityUuid, "访客邀请", "visitor", "/unicomm-h5/#/visitor");
        MainActivity main = HomeTest.home("访客邀请");
        HomeTest.click(HomeTest.find(main.getWindow().getDecorView(), "访客邀请"));
        Intent page = HomeTest.next(main);
        assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
        WebActivity web = Robolectric.buildActivity(WebActivity.class, page).setup().get();

        Method receive = WVJBWebView.class.getDeclaredMethod("receive", String.class);
        receive.setAccessible(true);
        receive.invoke(webView(web.getWindow().getDecorView()), "{\"handlerName\":\"goNative\",\"data\":{\"pageName\":\"sharePage\"}}");
        Intent share = shadowOf(web).getNextStartedActivity();
        assertEquals(ShareQRcodeActivity.class.getName(), share.getComponent().getClassName());
        return Robolectric.buildActivity(ShareQRcodeActivity.class, share).setup().get();
    }

    @Test
    public void theSharePageShowsTheCommunitysVisitorLinkAsAQrCodeAndCopiesIt() throws Exception {
        ShareQRcodeActivity share = sharePageOfAServicePage();
        assertTrue(ScreenText.idleUntil(() -> share.binding.qrCode.getDrawable() != null, 10_000));

        share.binding.tvCopyUrl.performClick();
        ClipboardManager clipboard = (ClipboardManager) Community.getInstance().getSystemService(Context.CLIPBOARD_SERVICE);
        String community = Community.getInstance().getUserState().getUserInfo().getCommunityUuid();
        assertEquals(AppShare.visitorLink(community, "13800000811"), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
