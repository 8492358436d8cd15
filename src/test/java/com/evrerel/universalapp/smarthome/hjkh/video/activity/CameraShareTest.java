package com.evrerel.universalapp.smarthome.hjkh.video.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.evrerel.universalapp.smarthome.control.ControlPages;
import com.zenritor.community.R;
import com.zenritor.community.ScreenText;

import java.util.ArrayList;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.server.StandInServer;

/**
 * Sharing a camera with a phone number, leaving a camera shared with me, and the reminders of a
 * shared camera, which its settings open: listed from the camera cloud, a text reminder changed.
 */
@RunWith(RobolectricTestRunner.class)
public class CameraShareTest {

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

    /** The next screen of this kind that the app starts (others it starts on the way are passed over). */
    private static <T extends Activity> T open(Class<T> expected) throws InterruptedException {
        final Intent[] next = new Intent[1];
        assertTrue(ScreenText.idleUntil(() -> {
            Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            next[0] = i != null && i.getComponent().getClassName().equals(expected.getName()) ? i : next[0];
            return next[0] != null;
        }, 30_000));
        return Robolectric.buildActivity(expected, next[0]).setup().get();
    }

    /** The screen's window, laid out 1920 pixels tall. */
    private static View laidOut(Activity screen) {
        ControlPages.laidOut(screen.getWindow().getDecorView(), 1920);
        return screen.getWindow().getDecorView();
    }

    private static boolean shows(Activity screen, String text) {
        return ScreenText.visibleTexts(laidOut(screen)).stream().anyMatch(t -> t.contains(text));
    }

    /** The share page of camera MAC, from its device settings (opened as the app opens them: VideoPlayTest.settings). */
    private static DeviceShareActivity shareOf(String mac) throws Exception {
        VideoPlayTest.settings(mac, DeviceSettingActivity.class).findViewById(R.id.tv_camera_share).performClick();
        return open(DeviceShareActivity.class);
    }

    private static FamilyInvitationActivity invitation(DeviceShareActivity share) throws Exception {
        assertTrue(ScreenText.idleUntil(() -> laidOut(share).findViewById(R.id.rl_device_share_phone) != null, 30_000));
        share.findViewById(R.id.rl_device_share_phone).performClick();
        return open(FamilyInvitationActivity.class);
    }

    @Test
    public void aCameraIsSharedWithAPhoneNumberAndTheShareListShowsIt() throws Exception {
        DeviceShareActivity share = shareOf("cam111");
        FamilyInvitationActivity invite = invitation(share);
        ((EditText) invite.findViewById(R.id.et_invite_phone)).setText("13900000111");
        ((EditText) invite.findViewById(R.id.et_invite_remarks)).setText("妈妈");
        invite.findViewById(R.id.tv_invite_send).performClick();

        assertTrue(ScreenText.idleUntil(invite::isFinishing, 30_000));
        Map<String, JsonObject> shares = StandInServer.state().cameraShares.get("cam111");
        assertEquals("妈妈", shares.get("13900000111").get("username").getAsString());
        DeviceShareActivity list = Robolectric.buildActivity(DeviceShareActivity.class, share.getIntent()).setup().get();
        assertTrue(ScreenText.idleUntil(() -> shows(list, "妈妈"), 30_000));
    }

    @Test
    public void aNumberTheCameraIsAlreadySharedWithIsRefused() throws Exception {
        JsonObject user = new JsonObject();
        user.addProperty("phone", "13900000112");
        user.addProperty("username", "爸爸");
        user.addProperty("watch_time", String.valueOf(System.currentTimeMillis()));
        StandInServer.state().cameraShares.computeIfAbsent("cam112", k -> new java.util.LinkedHashMap<>()).put("13900000112", user);
        FamilyInvitationActivity invite = invitation(shareOf("cam112"));
        ((EditText) invite.findViewById(R.id.et_invite_phone)).setText("13900000112");
        ((EditText) invite.findViewById(R.id.et_invite_remarks)).setText("爷爷");
        invite.findViewById(R.id.tv_invite_send).performClick();

        String refused = invite.getString(R.string.hekanhu_device_has_been_bind);
        assertTrue(ScreenText.idleUntil(() -> refused.equals(ShadowToast.getTextOfLatestToast()), 30_000));
        assertFalse(invite.isFinishing());
        assertEquals("爸爸", StandInServer.state().cameraShares.get("cam112").get("13900000112").get("username").getAsString());
    }

    /** The settings page that camera MAC, which another resident shares with me, opens from its live view (VideoPlayTest.settings). */
    private static SharedDeviceSettingActivity sharedSettingsOf(String mac) throws Exception {
        JsonObject me = new JsonObject();
        me.addProperty("phone", MOBILE);
        StandInServer.state().cameraShares.computeIfAbsent(mac, k -> new java.util.LinkedHashMap<>()).put(MOBILE, me);
        JsonObject camera = new JsonObject();
        camera.addProperty("owner", "13900000100");
        StandInServer.state().cameras.put(mac, camera);
        return VideoPlayTest.settings(mac, SharedDeviceSettingActivity.class);
    }

    @Test
    public void leavingACameraSharedWithMeEndsTheShare() throws Exception {
        SharedDeviceSettingActivity settings = sharedSettingsOf("cam113");
        settings.findViewById(R.id.btn_quit_share).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        ArrayList<View> buttons = new ArrayList<>();
        confirm.getWindow().getDecorView().findViewsWithText(buttons, settings.getString(R.string.hekanhu_common_confirm), View.FIND_VIEWS_WITH_TEXT);
        buttons.get(0).performClick();

        assertTrue(ScreenText.idleUntil(settings::isFinishing, 30_000));
        assertTrue(StandInServer.state().cameraShares.get("cam113").isEmpty());
    }

    private static JsonObject textReminder(String id, String sn, String text, long time) {
        JsonObject remind = new JsonObject();
        remind.addProperty("remindId", id);
        remind.addProperty("sn", sn);
        remind.addProperty("phone", MOBILE);
        remind.addProperty("sourceType", "text");
        remind.addProperty("text", text);
        remind.addProperty("remindTime", String.valueOf(time));
        remind.addProperty("repeat", 0);
        remind.addProperty("duration", 0);
        remind.add("voice", new JsonObject());
        StandInServer.state().cameraReminds.put(id, remind);
        return remind;
    }

    /** The shared camera's settings (from its live view) → its reminders. */
    private static ReminderListActivity remindersOf(String sn) throws Exception {
        sharedSettingsOf(sn).findViewById(R.id.tv_reminder_mother).performClick();
        return open(ReminderListActivity.class);
    }

    /** The shared camera's settings → its reminders → the first reminder, opened for editing. */
    private static CreateTextRemindActivity firstReminderOf(String sn, String text) throws Exception {
        ReminderListActivity list = remindersOf(sn);
        assertTrue(ScreenText.idleUntil(() -> shows(list, text), 30_000));
        RecyclerView reminders = list.findViewById(R.id.rv_reminders);
        reminders.getChildAt(0).performClick();
        return open(CreateTextRemindActivity.class);
    }

    @Test
    public void aSharedCamerasRemindersAreListedAndATextReminderIsChanged() throws Exception {
        JsonObject remind = textReminder("r-114", "cam114", "记得吃药", System.currentTimeMillis() + 7_200_000L);
        CreateTextRemindActivity edit = firstReminderOf("cam114", "记得吃药");
        EditText content = edit.findViewById(R.id.et_remind_content);
        assertEquals("记得吃药", content.getText().toString());
        content.setText("记得浇花");
        edit.findViewById(R.id.tv_save).performClick();

        assertTrue(ScreenText.idleUntil(edit::isFinishing, 30_000));
        assertEquals("记得浇花", remind.get("text").getAsString());
    }

    @Test
    public void aReminderWhoseTimeHasPassedIsNotSaved() throws Exception {
        JsonObject remind = textReminder("r-115", "cam115", "取快递", System.currentTimeMillis() - 60_000L);
        CreateTextRemindActivity edit = firstReminderOf("cam115", "取快递");
        ((EditText) edit.findViewById(R.id.et_remind_content)).setText("寄快递");
        edit.findViewById(R.id.tv_save).performClick();

        String early = edit.getString(R.string.hekanhu_remind_time_too_early);
        assertTrue(ScreenText.idleUntil(() -> early.equals(ShadowToast.getTextOfLatestToast()), 30_000));
        assertFalse(edit.isFinishing());
        assertEquals("取快递", remind.get("text").getAsString());
    }

    @Test
    public void aNewTextReminderIsSavedAtTheTimeItsDialogsWheelsWereMovedTo() throws Exception {
        ReminderListActivity list = remindersOf("cam117");
        list.findViewById(R.id.iv_create_remind).performClick();
        ArrayList<View> items = new ArrayList<>();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewsWithText(items, "文字提醒", View.FIND_VIEWS_WITH_TEXT);
        items.get(0).performClick();
        CreateTextRemindActivity create = open(CreateTextRemindActivity.class);
        ((EditText) create.findViewById(R.id.et_remind_content)).setText("交电费");
        create.findViewById(R.id.tv_remind_time).performClick();

        // the year wheel moves on one year, and OK keeps that time
        Dialog dialog = ShadowDialog.getLatestDialog();
        android.widget.NumberPicker year = (android.widget.NumberPicker)
                ((android.view.ViewGroup) dialog.findViewById(R.id.date_time_picker)).getChildAt(0);
        int nextYear = java.util.Calendar.getInstance().get(java.util.Calendar.YEAR) + 1;
        year.setValue(nextYear);
        shadowOf(year).getOnValueChangeListener().onValueChange(year, nextYear - 1, nextYear);
        dialog.findViewById(R.id.dialog_ok_btn).performClick();
        String shown = ((android.widget.TextView) create.findViewById(R.id.tv_remind_time)).getText().toString();
        assertTrue(shown, shown.startsWith(nextYear + "年"));
        create.findViewById(R.id.tv_save).performClick();

        assertTrue(ScreenText.idleUntil(create::isFinishing, 30_000));
        JsonObject saved = StandInServer.state().cameraReminds.values().stream()
                .filter(r -> "交电费".equals(r.get("text").getAsString())).findFirst().get();
        assertEquals(shown, app.common.util.TimeFormatUtils.formatDateTimeChinese(
                new java.util.Date(Long.parseLong(saved.get("remindTime").getAsString()))));
    }

    /** The phone's address book, as the contacts provider answers a query for phone rows. */
    public static class AddressBook extends android.content.ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public String getType(android.net.Uri uri) { return null; }
        @Override public android.net.Uri insert(android.net.Uri uri, android.content.ContentValues values) { return null; }
        @Override public int delete(android.net.Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(android.net.Uri uri, android.content.ContentValues values, String selection, String[] args) { return 0; }
        @Override
        public android.database.Cursor query(android.net.Uri uri, String[] projection, String selection, String[] args, String order) {
            android.database.MatrixCursor rows = new android.database.MatrixCursor(projection);
            rows.addRow(new Object[] {"Lily", "139 0000 0116"});
            rows.addRow(new Object[] {"Office", "0571-1234"});
            return rows;
        }
    }

    @Test
    public void aContactPickedFromTheAddressBookIsInvited() throws Exception {
        Robolectric.setupContentProvider(AddressBook.class, android.provider.ContactsContract.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_CONTACTS);
        DeviceShareActivity share = shareOf("cam116");
        assertTrue(ScreenText.idleUntil(() -> laidOut(share).findViewById(R.id.rl_device_share_contact) != null, 30_000));
        share.findViewById(R.id.rl_device_share_contact).performClick();
        SelectContactsActivity pick = open(SelectContactsActivity.class);
        // only a mobile number is offered
        assertTrue(ScreenText.idleUntil(() -> shows(pick, "Lily") && !shows(pick, "Office"), 30_000));
        ((RecyclerView) pick.findViewById(R.id.ry_contacts_list)).getChildAt(0).performClick();
        assertEquals("确定(1)", pick.getExpandView().getText().toString());
        pick.getExpandView().performClick();

        assertTrue(ScreenText.idleUntil(pick::isFinishing, 30_000));
        assertEquals("Lily", StandInServer.state().cameraShares.get("cam116").get("13900000116").get("username").getAsString());
        assertEquals("refresh", shadowOf(pick).getResultIntent().getStringExtra("extra_result"));
    }
}
