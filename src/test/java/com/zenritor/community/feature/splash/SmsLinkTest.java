package com.zenritor.community.feature.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.evrerel.universalapp.zhangting.RouterEntranceActivity;
import com.evrerel.universalapp.zhangting.SmartHomeEntryTest;
import com.zenritor.community.Community;
import com.zenritor.community.ScreenText;
import com.zenritor.community.feature.main.ui.MainActivity;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Base64;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.server.StandInServer;

/**
 * A link from an SMS (com.zenritor.community://sms?cncParams=base64 JSON with the H5 page's url):
 * with the smart-home session up, SmsStartActivity opens the page at once in the app's own scheme
 * through the smart-home entrance; otherwise the splash takes the link and hands it to the home.
 */
@RunWith(RobolectricTestRunner.class)
public class SmsLinkTest {
    private static final String PAGE = "https://h5.example/notice/detail?id=7";

    @BeforeClass
    public static void startServer() {
        StandInServer.start();
    }

    private static Intent link() {
        String params = "{\"url\":\"" + PAGE + "\"}";
        String encoded = Base64.getEncoder().encodeToString(params.getBytes(StandardCharsets.UTF_8));
        return new Intent(Intent.ACTION_VIEW, Uri.parse("com.zenritor.community://sms?cncParams=" + Uri.encode(encoded)));
    }

    @Test
    public void withTheSmartHomeSessionUpTheLinkOpensItsPageThroughTheEntrance() throws Exception {
        SmartHomeEntryTest.residentPastTheSplash("13800000721");
        assertTrue(ScreenText.idleUntil(() -> Community.getInstance().isHjqLoginSuccess(), 10_000));

        SmsStartActivity sms = Robolectric.buildActivity(SmsStartActivity.class, link()).setup().get();
        Intent entry;
        do { // (started screens are listed app-wide: the splash's own next screen comes first)
            entry = shadowOf(sms).getNextStartedActivity();
        } while (entry != null && !RouterEntranceActivity.class.getName().equals(entry.getComponent().getClassName()));
        assertNotNull(entry);
        assertEquals("/HYWebView?extra_url=" + java.net.URLEncoder.encode("com.zenritor.community://h5.example/notice/detail?id=7", "UTF-8"),
                entry.getStringExtra("path"));
        assertTrue(sms.isFinishing());
    }

    @Test
    public void beforeTheSessionTheSplashHandsTheLinkToTheHome() throws Exception {
        SmartHomeEntryTest.residentPastTheSplash("13800000722");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, link()).setup().get();
        java.lang.reflect.Method doNextWork = SplashViewModel.class.getDeclaredMethod("doNextWork");
        doNextWork.setAccessible(true);
        doNextWork.invoke(splash.initViewModel());
        Intent[] home = new Intent[1];
        assertTrue(ScreenText.idleUntil(() -> {
            Intent next = shadowOf(splash).getNextStartedActivity();
            if (next != null && MainActivity.class.getName().equals(next.getComponent().getClassName()) && next.hasExtra("next_url")) {
                home[0] = next;
            }
            return home[0] != null;
        }, 10_000));
        assertEquals(PAGE, home[0].getStringExtra("next_url"));

        // the home opens the page 4 s after it shows (the camera SDK is starting meanwhile)
        assertTrue(ScreenText.idleUntil(() -> Community.getInstance().isHjqLoginSuccess(), 10_000));
        MainActivity main = Robolectric.buildActivity(MainActivity.class, home[0]).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3_900));
        assertNull(entrance(main));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Intent entry = entrance(main);
        assertNotNull(entry);
        assertEquals("/HYWebView?extra_url=" + java.net.URLEncoder.encode("com.zenritor.community://h5.example/notice/detail?id=7", "UTF-8"),
                entry.getStringExtra("path"));
    }

    /** The smart-home entrance among the screens started since the last look, or null. */
    private static Intent entrance(android.app.Activity from) {
        for (Intent next; (next = shadowOf(from).getNextStartedActivity()) != null; ) {
            if (next.getComponent() != null && RouterEntranceActivity.class.getName().equals(next.getComponent().getClassName())) {
                return next;
            }
        }
        return null;
    }
}
