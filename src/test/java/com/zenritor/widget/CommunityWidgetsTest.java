package com.zenritor.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.zenritor.community.feature.property.mine.SideBar;

import wendu.webviewjavascriptbridge.WVJBWebView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The title bar and the contact letter index that the community screens drive. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CommunityWidgetsTest {

    private static MotionEvent touch(int action, float y) {
        long now = SystemClock.uptimeMillis();
        return MotionEvent.obtain(now, now, action, 5, y, 0);
    }

    @Test
    public void letterIndexReportsEachLetterOnceAsTheFingerSlides() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SideBar bar = new SideBar(activity);
        activity.setContentView(bar, new ViewGroup.LayoutParams(20, 270));
        bar.layout(0, 0, 20, 270);
        List<String> picked = new ArrayList<>();
        bar.setSideBarSelectCallback((index, letter) -> picked.add(index + letter));

        bar.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 5));
        bar.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 8));    // still on A
        bar.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 15));   // B
        bar.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 400));  // below the bar: the last entry
        bar.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 400));
        bar.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 5));    // a new touch reports A again

        assertEquals(List.of("0A", "1B", "26#", "0A"), picked);
    }

    @Test
    public void titleBarRoutesItsButtonsAndForgetsWhatAPageSet() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TopBar bar = new TopBar(activity);
        List<String> clicks = new ArrayList<>();
        bar.setOnTopBarEventListener(new TopBar.OnTopBarEventListener() {
            @Override
            public void onTopBarLeftClick(View leftItemView) {
                clicks.add("left");
            }

            @Override
            public void onTopBarRightClick(View rightItemView) {
                clicks.add("right");
            }
        });
        bar.setRightTxt("Records");
        bar.getChildAt(0).performClick();
        bar.getChildAt(3).performClick();
        assertEquals(List.of("left", "right"), clicks);
        assertEquals("Records", bar.getRightTxt());

        WVJBWebView page = new WVJBWebView(activity);
        bar.setRightFunc(page, "onShare");
        assertEquals("onShare", bar.getWebFuncName());
        assertTrue(bar.getWebView() == page);
        bar.hideRightButton();
        assertNull(bar.getWebFuncName());
        assertNull(bar.getWebView());
        assertNull(bar.getRightTextUrl());
        assertEquals(View.GONE, bar.getChildAt(3).getVisibility());
    }

    @Test
    public void titleBarBackClosesTheScreenWhenNoOneListens() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TopBar bar = new TopBar(activity);
        bar.getChildAt(0).performClick();
        assertTrue(activity.isFinishing());
    }
}
