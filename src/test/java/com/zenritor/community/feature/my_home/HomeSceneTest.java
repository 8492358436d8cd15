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
    @Test
    public void aRecommendedSceneIsAddedToTheHouseFromTheRecommendations() throws Exception {
        HomeScenes.addRecommended("睡眠模式", "关灯、关窗帘", 2);
        MainActivity main = HomeDeviceListTest.myHomeTab("13800000113");
        Fragment home = main.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof MyHomeFragment).findFirst().get();
        ((MyHomeFragment) home).onClick(1);
        View recommend = ((com.zenritor.community.databinding.FragMyHomeBinding) ReflectionHelpers.getField(home, "binding")).clRecommend;
        // the pager makes the scene page when laid out
        assertTrue(ScreenText.idleUntil(() -> com.evrerel.universalapp.smarthome.control.ControlPages.laidOut(home.getView())
                && recommend.getVisibility() == View.VISIBLE, 10_000));
        recommend.performClick();
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        RecyclerView offers = dialog.findViewById(com.zenritor.community.R.id.recycler);
        assertTrue(ScreenText.idleUntil(() -> com.evrerel.universalapp.smarthome.control.ControlPages.laidOut(offers)
                && ScreenText.visibleTexts(offers).contains("睡眠模式"), 10_000));

        offers.getChildAt(0).findViewById(com.zenritor.community.R.id.iv_scene_add).performClick();
        assertTrue(ScreenText.idleUntil(() -> "添加成功".equals(ShadowToast.getTextOfLatestToast()), 10_000));
        // closing the offers reloads the house's scenes, the added one among them, and it is offered no more
        dialog.dismiss();
        assertTrue(ScreenText.idleUntil(() -> ScreenText.visibleTexts(scenes(main)).contains("睡眠模式"), 10_000));
        assertTrue(ScreenText.idleUntil(() -> recommend.getVisibility() == View.GONE, 10_000));
    }
}
