package com.evrerel.universalapp.smarthome.devices.lock.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.evrerel.universalapp.smarthome.control.ControlPages;
import com.evrerel.universalapp.smarthome.guide.adddevice.view.AddDeviceByFilterActivity;
import com.evrerel.universalapp.sdk.SmartHomeModuleInterface;
import com.google.gson.JsonObject;
import com.zenritor.community.R;
import com.zenritor.community.ScreenText;

import java.util.List;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.server.SmartHomeDevices;
import standin.server.StandInServer;

/** A lock's history, its status explanation and its offline help (part sh-sense), from the lock's control page. */
@RunWith(RobolectricTestRunner.class)
public class LockPagesTest {

    @BeforeClass
    public static void startServer() {
        StandInServer.start();
    }

    @After
    public void closePages() {
        ControlPages.closeAll();
    }

    /** The control page of a seeded lock, its agreement agreed to. */
    private static LockControlActivity lock(String id) throws Exception {
        LockControlActivity lock = ControlPages.show(ControlPages.open(id, 30707));
        ShadowDialog.getLatestDialog().findViewById(R.id.text_agree).performClick();
        return lock;
    }

    @Test
    public void theHistoryListsTheLockEventsAndFiltersWarnings() throws Exception {
        JsonObject device = ControlPages.seed("lockh1", 30707, "门锁", true, "lockStatus", "1");
        SmartHomeDevices.report(device, "lockOpenRecord", "{\"UserId\":\"1\",\"UserType\":\"2\"}");
        SmartHomeDevices.report(device, "unlockException", "1");
        LockControlActivity lock = lock("lockh1");
        lock.findViewById(R.id.button_history).performClick();
        LockHistoryActivity history = ControlPages.show(ControlPages.next(lock));
        String opened = lock.getString(R.string.hardware_lock_history_1_lock_opened)
                + String.format(lock.getString(R.string.hardware_lock_history_1_lock_opened_way), lock.getString(R.string.hardware_lock_history_unlock_way_password));
        String breached = lock.getString(R.string.hardware_lock_history_3_lock_breached);
        assertTrue(ScreenText.idleUntil(() -> {
            List<String> texts = ScreenText.visibleTexts(history.getWindow().getDecorView());
            return texts.contains(opened) && texts.contains(breached);
        }, 5_000));

        history.findViewById(R.id.checkbox_warning_only).performClick();
        assertTrue(ScreenText.idleUntil(() -> !ScreenText.visibleTexts(history.getWindow().getDecorView()).contains(opened), 5_000));
        assertTrue(ScreenText.visibleTexts(history.getWindow().getDecorView()).contains(breached));

        history.findViewById(R.id.text_explain).performClick();
        Intent explain = ControlPages.next(history);
        assertEquals(LockStatusExplainActivity.class.getName(), explain.getComponent().getClassName());
        LockStatusExplainActivity page = ControlPages.show(explain);
        page.findViewById(R.id.text_already_have_device).performClick();
        Intent add = ControlPages.next(page);
        assertEquals(AddDeviceByFilterActivity.class.getName(), page.getPackageManager().resolveActivity(add, 0).activityInfo.name);
        assertEquals("12", add.getData().getQueryParameter("mainCategoryId"));
    }

    @Test
    public void aLockWithoutHistoryShowsTheEmptyList() throws Exception {
        ControlPages.seed("lockh2", 30707, "门锁", true, "lockStatus", "1");
        LockControlActivity lock = lock("lockh2");
        lock.findViewById(R.id.button_history).performClick();
        LockHistoryActivity history = ControlPages.show(ControlPages.next(lock));
        assertTrue(ScreenText.idleUntil(() -> history.findViewById(R.id.area_lock_history_empty).isShown(), 5_000));
    }

    @Test
    public void anOfflineLockOffersToBindItAgain() throws Exception {
        ControlPages.seed("lockh3", 30707, "门锁", false, "lockStatus", "1");
        LockControlActivity lock = lock("lockh3");
        lock.findViewById(R.id.view_lock_offline_tip).performClick();
        Intent help = ControlPages.next(lock);
        assertEquals(LockNotOnlineActivity.class.getName(), help.getComponent().getClassName());
        LockNotOnlineActivity page = ControlPages.show(help);
        TextView tip = page.findViewById(R.id.text_not_online_tip_part2);
        ((Spanned) tip.getText()).getSpans(0, tip.length(), ClickableSpan.class)[0].onClick(tip);
        Intent bind = shadowOf(page).getNextStartedActivity();
        assertEquals(SmartHomeModuleInterface.KEY_ADD_URL + "dType=30707", bind.getDataString());
        assertEquals(14, shadowOf(page).getResultCode());
        assertTrue(page.isFinishing());
        assertFalse(lock.isFinishing());
    }
}
