package com.evrerel.universalapp.andmusic.mirobex;

import static com.evrerel.universalapp.andmusic.mirobex.SpeakerAssistantTest.SN;
import static com.evrerel.universalapp.andmusic.mirobex.SpeakerAssistantTest.mineTab;
import static com.evrerel.universalapp.andmusic.mirobex.SpeakerAssistantTest.open;
import static com.evrerel.universalapp.andmusic.mirobex.SpeakerAssistantTest.shown;
import static com.evrerel.universalapp.andmusic.mirobex.SpeakerAssistantTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;

import app.speaker.AppResources;

import com.evrerel.universalapp.andmusic.mirobex.remind.ui.AddAlarmActivity;
import com.evrerel.universalapp.andmusic.mirobex.remind.ui.AlarmActivity;
import com.evrerel.universalapp.andmusic.mirobex.remind.ui.AddReminding2Activity;
import com.evrerel.universalapp.andmusic.mirobex.remind.ui.AddSoundBoxMessageActivity;
import com.evrerel.universalapp.andmusic.mirobex.remind.ui.RemindingActivity;
import com.evrerel.universalapp.andmusic.mirobex.remind.ui.SoundBoxMessageActivity;
import com.google.gson.JsonObject;
import com.zenritor.community.ScreenText;

import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.server.SpeakerPlatform;
import standin.server.StandInServer;

/**
 * The speaker's alarms, memos and timed broadcasts changed and deleted, from the speaker home's
 * "mine" tab (reached as SpeakerAssistantTest reaches it).
 */
@RunWith(RobolectricTestRunner.class)
public class SpeakerRemindersTest {

    @BeforeClass
    public static void startServer() {
        StandInServer.start();
    }

    /** The view of the dialog fragment the screen shows under that tag. */
    private static View sheet(androidx.fragment.app.FragmentActivity screen, String tag) {
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        View decor = ((DialogFragment) screen.getSupportFragmentManager().findFragmentByTag(tag)).getDialog().getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 3000);
        return decor;
    }

    private static View text(View v, String text) {
        if (v instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) v).getText())) {
            return v;
        }
        for (int i = 0; v instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) v).getChildCount(); i++) {
            View hit = text(((android.view.ViewGroup) v).getChildAt(i), text);
            if (hit != null) {
                return hit;
            }
        }
        return null;
    }

    private static List<JsonObject> alarms() {
        return StandInServer.state().speakerAlarms.get(SN);
    }

    @Test
    public void anAlarmIsMadeWeeklyAndThenDeleted() throws Exception {
        MusicHomeMirobexActivity home = mineTab();
        StandInServer.state().speakerAlarms.remove(SN);
        SpeakerPlatform.addAlarm("SPK01", "06:45:00", "2030-05-01", 1);
        AlarmActivity list = tap(home, "闹钟", AlarmActivity.class);
        AddAlarmActivity edit = tap(list, "06:45", AddAlarmActivity.class);
        shown(edit, "单次");
        edit.findViewById(AppResources.IdRes.reminding_frequency).performClick();
        View weekly = text(sheet(edit, "repeatFragment"), "每周");
        ((View) weekly.getParent()).performClick();
        shown(edit, "每周一");
        edit.findViewById(AppResources.IdRes.preservation_alarm).performClick();
        assertTrue(ScreenText.idleUntil(edit::isFinishing, 10_000));
        JsonObject alarm = alarms().get(0);
        assertEquals("3", alarm.get("repeatType").getAsString());
        assertEquals("1000000", alarm.get("weekCfg").getAsString());
        assertEquals("06:45:00", alarm.get("alarmTime").getAsString());
        shown(list, "每周一");

        AddAlarmActivity again = tap(list, "06:45", AddAlarmActivity.class);
        again.findViewById(AppResources.IdRes.delete_alarm).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(AppResources.IdRes.delete).performClick();
        assertTrue(ScreenText.idleUntil(() -> alarms().isEmpty() && again.isFinishing(), 10_000));
        assertTrue(ScreenText.idleUntil(() -> list.findViewById(AppResources.IdRes.alarm_null).getVisibility() == View.VISIBLE, 10_000));
    }

    @Test
    public void aMemoIsRewordedAndThenDeletedFromTheList() throws Exception {
        MusicHomeMirobexActivity home = mineTab();
        JsonObject kept = new JsonObject();
        kept.addProperty("alarmId", "memo1");
        kept.addProperty("alarmTime", "20:00:00");
        kept.addProperty("dateCfg", "2019-01-01");
        kept.addProperty("repeatType", 2);
        kept.addProperty("msgTxt", "吃药");
        kept.addProperty("weekCfg", "0000000");
        kept.addProperty("monthCfg", "01");
        kept.addProperty("yearCfg", "01-01");
        StandInServer.state().speakerMemos.put(SN, new java.util.ArrayList<>(java.util.Collections.singletonList(kept)));
        RemindingActivity list = tap(home, "备忘", RemindingActivity.class);
        AddReminding2Activity edit = tap(list, "吃药", AddReminding2Activity.class);
        ((EditText) edit.findViewById(AppResources.IdRes.et_text)).setText("吃降压药");
        edit.findViewById(AppResources.IdRes.preservation_alarm).performClick();
        assertTrue(ScreenText.idleUntil(edit::isFinishing, 10_000));
        JsonObject memo = StandInServer.state().speakerMemos.get(SN).get(0);
        assertEquals("吃降压药", memo.get("msgTxt").getAsString());
        assertEquals("2", memo.get("repeatType").getAsString());

        // a long press on the row offers the delete
        View row = shown(list, "吃降压药");
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        row.performLongClick();
        ShadowDialog.getLatestDialog().findViewById(AppResources.IdRes.delete_ll).performClick();
        assertTrue(ScreenText.idleUntil(() -> StandInServer.state().speakerMemos.get(SN).isEmpty(), 10_000));
    }

    @Test
    public void aDailyBroadcastIsKeptAsATaskUntilDeleted() throws Exception {
        StandInServer.state().speakerBroadcastTasks.remove(SN);
        SoundBoxMessageActivity messages = tap(mineTab(), "音箱播报", SoundBoxMessageActivity.class);
        messages.findViewById(AppResources.IdRes.add_message).performClick();
        AddSoundBoxMessageActivity add = open(messages, AddSoundBoxMessageActivity.class);
        ((EditText) add.findViewById(AppResources.IdRes.et_text)).setText("该睡觉了");
        add.findViewById(AppResources.IdRes.regular_broadcast_switch).performClick();
        add.findViewById(AppResources.IdRes.reminding_frequency).performClick();
        ((View) text(sheet(add, "repeatFragment"), "每天").getParent()).performClick();
        shown(add, "每天");
        add.findViewById(AppResources.IdRes.preservation_alarm).performClick();
        assertTrue(ScreenText.idleUntil(add::isFinishing, 10_000));
        List<JsonObject> tasks = StandInServer.state().speakerBroadcastTasks.get(SN);
        assertEquals(1, tasks.size());
        assertEquals("2", tasks.get(0).get("actionType").getAsString());
        assertEquals("该睡觉了", tasks.get(0).get("content").getAsString());

        View row = shown(messages, "该睡觉了");
        while (row.findViewById(AppResources.IdRes.item_delelte) == null) {
            row = (View) row.getParent();
        }
        row.findViewById(AppResources.IdRes.item_delelte).performClick();
        ShadowDialog.getLatestDialog().findViewById(AppResources.IdRes.delete).performClick();
        assertTrue(ScreenText.idleUntil(tasks::isEmpty, 10_000));
    }

    @Test
    public void aDailyBroadcastOpenedForEditingTurnsItsRepeatOffWithOneTap() throws Exception {
        JsonObject task = new JsonObject();
        task.addProperty("infoId", "task1");
        task.addProperty("actionType", "2");
        task.addProperty("content", "该吃药了");
        task.addProperty("dateTime", "2030-05-01 08:00:00");
        task.addProperty("weekType", "0");
        StandInServer.state().speakerBroadcastTasks.put(SN, new java.util.ArrayList<>(java.util.Collections.singletonList(task)));
        SoundBoxMessageActivity messages = tap(mineTab(), "音箱播报", SoundBoxMessageActivity.class);
        AddSoundBoxMessageActivity edit = tap(messages, "该吃药了", AddSoundBoxMessageActivity.class);
        shown(edit, "完成");
        edit.findViewById(AppResources.IdRes.regular_broadcast_switch).performClick();
        shown(edit, "立即播报");
    }
}
