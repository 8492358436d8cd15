package com.evrerel.universalapp.smarthome.hjkh.video.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.evrerel.universalapp.smarthome.control.ControlPages;
import com.zenritor.community.R;
import com.zenritor.community.ScreenText;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaRecorder;

import standin.server.StandInServer;

/**
 * A camera's voice messages: the list the family leaves on it, opening one and deleting one (the list has no opener in
 * the app: it starts from a bare host); its voice reminders, from the camera's settings as the app opens them.
 */
@RunWith(RobolectricTestRunner.class)
public class CameraVoiceTest {

    private static final String MOBILE = ControlPages.OWNER; // the resident the app logs in past the splash

    @BeforeClass
    public static void startServer() {
        VideoPlayTest.startServer(); // its catalogue: the camera type
    }

    @After
    public void closePages() {
        ControlPages.closeAll();
    }

    @Before
    public void loggedInToTheCameraCloud() {
        VideoPlayTest.loggedInToTheCameraCloud(MOBILE);
    }

    private static <T extends Activity> T open(Class<T> expected) throws InterruptedException {
        final Intent[] next = new Intent[1];
        assertTrue(ScreenText.idleUntil(() -> {
            Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            next[0] = i != null && i.getComponent() != null && i.getComponent().getClassName().equals(expected.getName()) ? i : next[0];
            return next[0] != null;
        }, 30_000));
        return Robolectric.buildActivity(expected, next[0]).setup().get();
    }

    /** The screen's window, laid out 1920 pixels tall. */
    private static View laidOut(Activity screen) {
        ControlPages.laidOut(screen.getWindow().getDecorView(), 1920);
        return screen.getWindow().getDecorView();
    }

    private static JsonObject voiceMessage(String id, String sn, String title, long time) {
        JsonObject remind = new JsonObject();
        remind.addProperty("remindId", id);
        remind.addProperty("sn", sn);
        remind.addProperty("phone", MOBILE);
        remind.addProperty("sourceType", "leaveMessage");
        remind.addProperty("text", title);
        remind.addProperty("remindTime", String.valueOf(time));
        remind.addProperty("repeat", 0);
        remind.addProperty("duration", 12);
        remind.add("voice", new JsonObject());
        StandInServer.state().cameraReminds.put(id, remind);
        return remind;
    }

    @Test
    public void voiceMessagesAreListedAndALongPressDeletesOne() throws Exception {
        voiceMessage("v-181", "cam-181", "晚饭在锅里", System.currentTimeMillis() + 3_600_000L);
        voiceMessage("v-182", "cam-181", "早点睡", System.currentTimeMillis() + 7_200_000L);
        VoiceMsgListActivity.start(Robolectric.buildActivity(Activity.class).setup().get(), "cam-181");
        VoiceMsgListActivity list = open(VoiceMsgListActivity.class);
        assertTrue(ScreenText.idleUntil(() -> {
            java.util.List<String> texts = ScreenText.visibleTexts(laidOut(list));
            return texts.contains("晚饭在锅里") && texts.contains("早点睡");
        }, 30_000));

        RecyclerView messages = list.findViewById(R.id.rv_msg);
        View first = null;
        for (int i = 0; i < messages.getChildCount(); i++) {
            if (ScreenText.visibleTexts(messages.getChildAt(i)).contains("晚饭在锅里")) {
                first = messages.getChildAt(i);
            }
        }
        first.performLongClick();
        java.util.ArrayList<View> buttons = new java.util.ArrayList<>();
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(buttons,
                list.getString(R.string.hekanhu_common_confirm), View.FIND_VIEWS_WITH_TEXT);
        buttons.get(0).performClick();

        assertTrue(ScreenText.idleUntil(() -> !ScreenText.visibleTexts(laidOut(list)).contains("晚饭在锅里"), 30_000));
        assertFalse(StandInServer.state().cameraReminds.containsKey("v-181"));
        assertTrue(ScreenText.visibleTexts(laidOut(list)).contains("早点睡"));
    }

    @Test
    public void aVoiceMessageOpensForEditing() throws Exception {
        voiceMessage("v-183", "cam-183", "记得浇花", System.currentTimeMillis() + 3_600_000L);
        VoiceMsgListActivity.start(Robolectric.buildActivity(Activity.class).setup().get(), "cam-183");
        VoiceMsgListActivity list = open(VoiceMsgListActivity.class);
        assertTrue(ScreenText.idleUntil(() -> ScreenText.visibleTexts(laidOut(list)).contains("记得浇花"), 30_000));
        RecyclerView messages = list.findViewById(R.id.rv_msg);
        for (int i = 0; i < messages.getChildCount(); i++) {
            if (ScreenText.visibleTexts(messages.getChildAt(i)).contains("记得浇花")) {
                messages.getChildAt(i).performClick();
            }
        }
        CreateVoiceMsgActivity edit = open(CreateVoiceMsgActivity.class);
        assertTrue(ScreenText.visibleTexts(laidOut(edit)).contains("记得浇花"));
    }

    /**
     * The first reminder of my camera SN, opened for editing from its reminder list, which the camera's settings
     * (opened from its live view: VideoPlayTest.settings) show with the camera's reminder service (function 2) on.
     */
    private static CreateVoiceRemindActivity firstReminderOf(String sn) throws Exception {
        StandInServer.state().cameras.put(sn, com.zenritor.community.TestJson.json("{functionConfig:[{functionId:'2',switchKey:'on'}]}"));
        DeviceSettingActivity settings = VideoPlayTest.settings(sn, DeviceSettingActivity.class);
        assertTrue(ScreenText.idleUntil(() -> laidOut(settings).findViewById(R.id.tv_reminder_mother).isShown(), 30_000));
        settings.findViewById(R.id.tv_reminder_mother).performClick();
        ReminderListActivity list = open(ReminderListActivity.class);
        RecyclerView reminders = list.findViewById(R.id.rv_reminders);
        assertTrue(ScreenText.idleUntil(() -> {
            laidOut(list);
            return reminders.getChildCount() > 0;
        }, 30_000));
        reminders.getChildAt(0).performClick();
        return open(CreateVoiceRemindActivity.class);
    }

    @Test
    public void aVoiceReminderIsMadeToRepeatWithoutRecordingAgain() throws Exception {
        JsonObject remind = voiceMessage("r-184", "cam184", "吃药", System.currentTimeMillis() + 3_600_000L);
        remind.addProperty("sourceType", "voice");
        CreateVoiceRemindActivity edit = firstReminderOf("cam184");
        edit.findViewById(R.id.switch_repeat).performClick();
        edit.findViewById(R.id.tv_right).performClick();
        assertTrue(ScreenText.idleUntil(edit::isFinishing, 30_000));
        assertEquals(1, remind.get("repeat").getAsInt());
        assertEquals("voice", remind.get("sourceType").getAsString());
    }

    /** Robolectric's recorder writes no file; a device's writes the AMR header to its output file on start. */
    @Implements(android.media.MediaRecorder.class)
    public static class RecorderWritingItsFile extends ShadowMediaRecorder {
        @Implementation
        @Override
        protected void start() {
            super.start();
            try (java.io.FileOutputStream out = new java.io.FileOutputStream(getOutputPath())) {
                out.write("#!AMR\n".getBytes(java.nio.charset.StandardCharsets.US_ASCII));
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    @Test
    @Config(shadows = RecorderWritingItsFile.class)
    public void aReminderRecordedAgainIsSavedWithItsRecording() throws Exception {
        JsonObject remind = voiceMessage("r-185", "cam185", "喂猫", System.currentTimeMillis() + 3_600_000L);
        remind.addProperty("sourceType", "voice");
        CreateVoiceRemindActivity edit = firstReminderOf("cam185");
        edit.findViewById(R.id.iv_record).performClick();
        assertTrue(app.common.util.VoiceRecorder.getInstance().isRecording());
        // a recording of at least a second is kept
        assertTrue(ScreenText.idleUntil(() -> app.common.util.VoiceRecorder.getInstance().getSeconds() >= 1, 10_000));
        edit.findViewById(R.id.iv_record).performClick();
        assertTrue(edit.findViewById(R.id.ib_trial_phone).isEnabled());
        edit.findViewById(R.id.tv_right).performClick();
        assertTrue(ScreenText.idleUntil(edit::isFinishing, 30_000));
        // the recording went up with the reminder: its file, named with its length in seconds
        assertTrue(String.valueOf(remind), remind.getAsJsonObject("voice").has("file")
                && remind.getAsJsonObject("voice").get("file").getAsString().matches(".*_\\d+\\.amr"));
    }
}
