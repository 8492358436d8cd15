package com.zenritor.community.feature.property.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.google.android.material.tabs.TabLayout;
import com.zenritor.community.Community;
import com.zenritor.community.R;
import com.zenritor.community.ScreenText;
import com.zenritor.community.bean.remote.rsp.UserInfo;
import com.zenritor.community.feature.login.LoginActivity;
import com.zenritor.community.feature.main.ui.MainActivity;
import com.zenritor.community.feature.property.PropertyMainActivity;

import java.io.File;
import java.io.RandomAccessFile;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.server.Property;
import standin.server.StandInServer;
import standin.server.StandInState;

/** The property staff's settings, from the mine tab: cache size and clearing, switching to the owner's app, log-out. */
@RunWith(RobolectricTestRunner.class)
public class StaffSettingsTest {

    @BeforeClass
    public static void startServer() {
        StandInServer.start();
    }

    private static String token;

    /** A staff member (with a house of their own or not) logged in as the splash leaves one; the settings from the mine tab. */
    private static PropertySettingActivity settings(String mobile, boolean hasHouse) throws Exception {
        StandInState.Account account = StandInServer.state().account(mobile);
        Property.addStaff(account, "安居物业", "客服", "031");
        UserInfo.UserBean user = new UserInfo.UserBean();
        user.setMobile(mobile);
        user.setCommunityUuid(account.communityUuid);
        user.setPropertyMember(true);
        user.setUserType(2);
        if (!hasHouse) {
            account.housesUuid = null; // (the mine tab reloads the user from the server)
        }
        user.setHousesUuid(account.housesUuid == null ? null : account.housesUuid.doubleValue());
        token = StandInServer.state().issueToken(mobile);
        Community.getInstance().getUserState().setToken(token);
        Community.getInstance().getUserState().setUserInfo(user);
        PropertyMainActivity home = Robolectric.buildActivity(PropertyMainActivity.class).setup().get();
        ((TabLayout) home.findViewById(R.id.property_tab)).getTabAt(2).select();
        ScreenText.idleUntil(() -> false, 200);
        home.findViewById(R.id.frag_mine_v6).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(PropertySettingActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(PropertySettingActivity.class, next).setup().get();
    }

    /** Taps the alert's confirm button (its text is exactly "确定"). */
    private static void confirm() {
        java.util.ArrayDeque<View> views = new java.util.ArrayDeque<>();
        views.add(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        while (!views.isEmpty()) {
            View v = views.poll();
            if (v instanceof android.widget.TextView && "确定".contentEquals(((android.widget.TextView) v).getText())) {
                v.performClick();
                return;
            }
            for (int i = 0; v instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                views.add(((android.view.ViewGroup) v).getChildAt(i));
            }
        }
        throw new AssertionError("no confirm button");
    }

    private static double shownMegabytes(PropertySettingActivity screen) {
        return Double.parseDouble(screen.binding.itemCache.getRightTxt().replace("MB", ""));
    }

    @Test
    public void theCacheSizeIsShownAndClearedAfterConfirmation() throws Exception {
        File cached = new File(Community.getInstance().getCacheDir(), "pictures.bin");
        try (RandomAccessFile f = new RandomAccessFile(cached, "rw")) {
            f.setLength(3 * 1024 * 1024);
        }
        PropertySettingActivity screen = settings("13800000831", false);
        assertTrue(ScreenText.idleUntil(() -> String.valueOf(screen.binding.itemCache.getRightTxt()).endsWith("MB"), 5_000));
        assertTrue(shownMegabytes(screen) >= 3.0);

        screen.binding.itemCache.performClick();
        confirm();
        assertTrue(ScreenText.idleUntil(() -> !cached.exists() && shownMegabytes(screen) < 3.0, 5_000));
    }

    @Test
    public void onlyAStaffMemberWithAHouseCanSwitchToTheResidentsApp() throws Exception {
        assertEquals(View.GONE, settings("13800000832", false).binding.switchToOwner.getVisibility());

        PropertySettingActivity owner = settings("13800000833", true);
        assertEquals(View.VISIBLE, owner.binding.switchToOwner.getVisibility());
        owner.binding.switchToOwner.performClick();
        Intent main = shadowOf(owner).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
    }

    @Test
    public void loggingOutEndsTheSessionOnTheServerAndOpensTheLogIn() throws Exception {
        PropertySettingActivity screen = settings("13800000834", false);
        screen.binding.logout.performClick();
        confirm();
        final Intent[] next = new Intent[1];
        assertTrue(ScreenText.idleUntil(() -> (next[0] = shadowOf(screen).getNextStartedActivity()) != null, 10_000));
        assertEquals(LoginActivity.class.getName(), next[0].getComponent().getClassName());
        assertFalse(StandInServer.state().tokens.containsKey(token));
        assertFalse(Community.getInstance().getUserState().isLogin());
    }
}
