package com.zenritor.community.feature.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.zenritor.community.ScreenText;
import com.zenritor.community.feature.home_new.HomeTest;
import com.zenritor.community.feature.main.ui.MainActivity;
import com.zenritor.community.feature.web.WebActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.server.CommunityHome;
import standin.server.StandInServer;
import standin.server.StandInState;

/** The home grid's "more" tile: all the community's services grouped by kind, each opening as on the home. */
@RunWith(RobolectricTestRunner.class)
public class MoreServicesTest {

    @BeforeClass
    public static void startServer() {
        StandInServer.start();
    }

    @Test
    public void theMorePageGroupsTheServicesByKindAndATileOpensItsPage() throws Exception {
        StandInState.Account me = HomeTest.logIn("13800000821");
        CommunityHome.addService(me.communityUuid, "报修", "repairOrder", "/unicomm-h5/#/repair");
        CommunityHome.addService(me.communityUuid, "家政", "housekeeping", "/housekeeping").addProperty("serviceType", 2);
        CommunityHome.addService(me.communityUuid, "停车", "parking", "/parking").addProperty("serviceType", 3);
        CommunityHome.addService(me.communityUuid, "更多", "more", "/more");
        MainActivity main = HomeTest.home("更多");
        HomeTest.click(HomeTest.find(main.getWindow().getDecorView(), "更多"));
        Intent next = HomeTest.next(main);
        assertEquals(MoreActivity.class.getName(), next.getComponent().getClassName());

        MoreActivity more = Robolectric.buildActivity(MoreActivity.class, next).setup().get();
        assertTrue(ScreenText.idleUntil(() -> HomeTest.find(more.getWindow().getDecorView(), "停车") != null, 10_000));
        List<List<String>> rows = new ArrayList<>();
        for (int r = 0; r < more.binding.recycler.getChildCount(); r++) {
            List<String> row = ScreenText.visibleTexts(more.binding.recycler.getChildAt(r));
            Collections.sort(row);
            rows.add(row);
        }
        assertEquals(Arrays.asList(Arrays.asList("小区服务", "报修", "更多"), Arrays.asList("家庭服务", "家政"),
                Arrays.asList("停车", "周边服务")), rows);

        HomeTest.click(HomeTest.find(more.getWindow().getDecorView(), "停车"));
        Intent page = HomeTest.next(more);
        assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("/parking", page.getStringExtra("url"));
    }
}
