package com.zenritor.community.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.igexin.sdk.message.GTTransmitMessage;
import com.zenritor.community.Community;
import com.zenritor.community.ScreenText;
import com.zenritor.community.bean.remote.rsp.UserInfo;
import com.zenritor.community.feature.pay.main.PayMainActivity;
import com.zenritor.community.feature.web.WebActivity;

import java.nio.charset.StandardCharsets;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.server.StandInServer;
import standin.server.UserCentre;

/**
 * Push messages, as the push SDK hands them to the app's PushIntentService (its stand-in has no push
 * connection, so the test delivers them): the phone's client id goes to the server for a logged-in
 * user, and a message shows a notification that opens its page, or the fees for a bill message.
 */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    @BeforeClass
    public static void startServer() {
        StandInServer.start();
    }

    private static PushIntentService service() {
        return Robolectric.buildService(PushIntentService.class).create().get();
    }

    private static Notification deliver(String json) {
        GTTransmitMessage message = new GTTransmitMessage(json.getBytes(StandardCharsets.UTF_8));
        PushIntentService service = service();
        service.onReceiveMessageData(service, message);
        NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        java.util.List<Notification> shown = shadowOf(manager).getAllNotifications();
        return shown.get(shown.size() - 1);
    }

    @Test
    public void theClientIdIsSentForALoggedInUserOnly() throws Exception {
        PushIntentService service = service();
        service.onReceiveClientId(service, "cid-before-login");
        assertEquals("cid-before-login", Community.getInstance().getUserState().getPushToken());

        String mobile = "13800000731";
        StandInServer.state().account(mobile);
        UserInfo.UserBean user = new UserInfo.UserBean();
        user.setMobile(mobile);
        Community.getInstance().getUserState().setToken(StandInServer.state().issueToken(mobile));
        Community.getInstance().getUserState().setUserInfo(user);
        service.onReceiveClientId(service, "cid-731");
        assertTrue(ScreenText.idleUntil(() -> "cid-731".equals(UserCentre.pushToken(mobile)), 5_000));
        assertNull(UserCentre.pushToken("13800000732"));
    }

    @Test
    public void aMessageIsNotifiedAndOpensItsPageOrTheFeesForABill() throws Exception {
        Notification notice = deliver("{\"title\":\"停水通知\",\"remark\":\"明日9点停水\",\"pushAddress\":\"https://h5.example/notice/1\",\"messageType\":1}");
        assertEquals("停水通知", notice.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("明日9点停水", String.valueOf(notice.extras.getCharSequence(Notification.EXTRA_TEXT)));
        Intent page = shadowOf(notice.contentIntent).getSavedIntent();
        assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://h5.example/notice/1", page.getBundleExtra("bundle").getString("webUrl"));

        Notification bill = deliver("{\"title\":\"物业账单\",\"remark\":\"12月物业费\",\"messageType\":6}");
        assertEquals(PayMainActivity.class.getName(), shadowOf(bill.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void aMalformedOrEmptyMessageShowsNoNotification() {
        PushIntentService service = service();
        NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        int shown = shadowOf(manager).getAllNotifications().size();
        service.onReceiveMessageData(service, new GTTransmitMessage("{\"title\":".getBytes(StandardCharsets.UTF_8)));
        service.onReceiveMessageData(service, new GTTransmitMessage("null".getBytes(StandardCharsets.UTF_8)));
        assertEquals(shown, shadowOf(manager).getAllNotifications().size());
    }
}
