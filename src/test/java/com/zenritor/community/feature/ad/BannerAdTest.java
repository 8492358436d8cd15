package com.zenritor.community.feature.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.zenritor.community.Community;
import com.zenritor.community.ScreenText;
import com.zenritor.community.bean.remote.rsp.UserInfo;
import com.zenritor.community.feature.empty.DoorEmptyActivity;
import com.zenritor.community.feature.lock.door.DoorTypeWrapper;
import com.zenritor.community.feature.lock.door.OpenDoorVM;
import com.zenritor.community.feature.web.WebActivity;
import com.zenritor.utils.SPUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.server.CommunityHome;
import standin.server.StandInServer;
import standin.server.StandInState;

/** Ad banners: the empty door page shows its position's ads and counts each exposure and click for the log. */
@RunWith(RobolectricTestRunner.class)
public class BannerAdTest {

    @BeforeClass
    public static void startServer() {
        StandInServer.start();
    }

    /** The stored counts, "exposures/clicks" by banner uuid. */
    private static Map<Long, String> counts() {
        @SuppressWarnings("unchecked")
        List<AdLogBean> log = (List<AdLogBean>) new SPUtil(Community.getInstance(), "GLOBAL_SP_AD_LOG_INFO").getObject("AD");
        Map<Long, String> out = new HashMap<>();
        for (AdLogBean bean : log == null ? new java.util.ArrayList<AdLogBean>() : log) {
            out.put(bean.getUuid(), bean.getExposureCount() + "/" + bean.getClickCount());
        }
        return out;
    }

    private static RecyclerView pages(View v) {
        if (v instanceof RecyclerView) {
            return (RecyclerView) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            RecyclerView found = pages(((ViewGroup) v).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void theEmptyDoorPageCountsItsAdsShownAndTheOneTappedWhichOpensItsPage() throws Exception {
        StandInState.Account account = StandInServer.state().account("13800000871");
        UserInfo.UserBean user = new UserInfo.UserBean();
        user.setMobile(account.mobile);
        user.setCommunityUuid(account.communityUuid);
        user.setUserType(2);
        user.setUuid(account.uuid);
        Community.getInstance().getUserState().setToken(StandInServer.state().issueToken(account.mobile));
        Community.getInstance().getUserState().setUserInfo(user);
        long first = Long.parseLong(CommunityHome.addBanner(account.communityUuid, 2, "物业缴费", "https://h5.example/pay").get("uuid").getAsString());
        long second = Long.parseLong(CommunityHome.addBanner(account.communityUuid, 2, "社区团购", "https://h5.example/shop").get("uuid").getAsString());
        CommunityHome.addBanner(account.communityUuid, 1, "员工招聘", "https://h5.example/jobs");

        // a door type without doors, chosen on the door tab, leads to the empty page
        Activity tab = Robolectric.buildActivity(Activity.class).setup().get();
        OpenDoorVM vm = new OpenDoorVM();
        vm.create(tab);
        vm.onDoorTypeClick(new DoorTypeWrapper(true, "faceDoor", 0, 0, "人脸", 3), 0);
        final Intent[] empty = new Intent[1];
        assertTrue(ScreenText.idleUntil(() -> (empty[0] = shadowOf(tab).getNextStartedActivity()) != null, 20_000));
        assertEquals(DoorEmptyActivity.class.getName(), empty[0].getComponent().getClassName());
        DoorEmptyActivity page = Robolectric.buildActivity(DoorEmptyActivity.class, empty[0]).setup().get();

        assertTrue(ScreenText.idleUntil(() -> counts().size() == 2, 20_000));
        assertEquals("1/0", counts().get(first));
        assertEquals("1/0", counts().get(second));

        RecyclerView banners = pages(page.binding.banner);
        banners.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        banners.layout(0, 0, 600, 300);
        banners.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent web = shadowOf(page).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://h5.example/pay", web.getStringExtra("url"));
        assertEquals("1/1", counts().get(first));
        assertEquals("1/0", counts().get(second));
    }
}
