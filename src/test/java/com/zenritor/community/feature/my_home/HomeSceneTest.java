package com.zenritor.community.feature.my_home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.zenritor.community.ScreenText;
import com.zenritor.community.feature.main.ui.MainActivity;
import com.zenritor.community.feature.my_home.view.MyHomeFragment;
import com.zenritor.community.feature.my_home.view.MyHomeSmartFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import standin.server.HomeScenes;
import standin.server.StandInServer;

/** The "my home" tab's scene page (MyHomeSmartFragment): the house's scenes, run from the list. */
@RunWith(RobolectricTestRunner.class)
public class HomeSceneTest {

    @BeforeClass
    public static void startServer() {
        StandInServer.start();
    }

    /** The scene page, opened with its top tab, and its list laid out. */
    private static RecyclerView scenes(MainActivity main) {
        MyHomeSmartFragment page = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MyHomeFragment) {
                ((MyHomeFragment) f).onClick(1);
                shadowOf(Looper.getMainLooper()).idle();
            }
            if (f instanceof MyHomeSmartFragment) {
                page = (MyHomeSmartFragment) f;
            }
        }
        if (page == null) {
            throw new AssertionError("no scene page");
        }
        RecyclerView list = ReflectionHelpers.getField(ReflectionHelpers.getField(page, "binding"), "recycler");
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 2000);
        return list;
    }

    @Test
    public void aSceneOfTheHouseRunsFromTheList() throws Exception {
        JsonObject home = HomeScenes.addScene("13800000111", "回家", 1);
        HomeScenes.addScene("13800000111", "离家", 1);
        HomeScenes.addScene("13800000112", "起床", 1);
        MainActivity main = HomeDeviceListTest.myHomeTab("13800000111");
        assertTrue(ScreenText.idleUntil(() -> ScreenText.visibleTexts(scenes(main)).contains("离家"), 10_000));
        assertEquals(2, scenes(main).getChildCount());

        scenes(main).getChildAt(0).performClick();
        assertTrue(ScreenText.idleUntil(() -> "触发成功".equals(ShadowToast.getTextOfLatestToast()), 10_000));
        assertEquals(1, home.get("triggered").getAsInt());
    }
}
