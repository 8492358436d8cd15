package com.evrerel.universalapp.andmusic.mirobex;

import static com.evrerel.universalapp.andmusic.mirobex.SpeakerAssistantTest.SN;
import static com.evrerel.universalapp.andmusic.mirobex.SpeakerAssistantTest.mineTab;
import static com.evrerel.universalapp.andmusic.mirobex.SpeakerAssistantTest.open;
import static com.evrerel.universalapp.andmusic.mirobex.SpeakerAssistantTest.shown;
import static com.evrerel.universalapp.andmusic.mirobex.SpeakerAssistantTest.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import app.image.glide.MusicLocalStore;
import app.speaker.AppResources;

import com.evrerel.universalapp.andmusic.mirobex.device.EditHotspotPasswordActivity;
import com.evrerel.universalapp.andmusic.mirobex.my.DialoguesActivity;
import com.evrerel.universalapp.andmusic.mirobex.my.MirobexHotspotActivity;
import com.evrerel.universalapp.andmusic.mirobex.my.NotDisturbModeActivity;
import com.evrerel.universalapp.andmusic.mirobex.my.ReminderLivingExpensesActivity;
import com.evrerel.universalapp.andmusic.mirobex.my.SoundboxBleActivity;
import com.evrerel.universalapp.andmusic.mirobex.my.VoiceprintEditingActivity;
import com.evrerel.universalapp.andmusic.mirobex.my.VoiceprintManagementActivity;
import com.evrerel.universalapp.andmusic.mirobex.my.WholeTimeReportingActivity;
import com.evrerel.universalapp.smarthome.control.ControlPages;
import com.google.gson.JsonObject;
import com.zenritor.community.ScreenText;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.server.SpeakerPlatform;
import standin.server.StandInServer;

/**
 * The speaker's settings, reached from the rows of the speaker panel (MineAdapter) on the speaker
 * home's "mine" tab (reached as SpeakerAssistantTest reaches it): do-not-disturb, Bluetooth, the
 * hourly time report, the hotspot and its password, and a voiceprint's living-expense reminders.
 */
@RunWith(RobolectricTestRunner.class)
public class SpeakerSettingsTest {

    @BeforeClass
    public static void startServer() {
        StandInServer.start();
    }

    @After
    public void plainSpeaker() {
        JsonObject speaker = StandInServer.state().speakers.get(SN);
        if (speaker != null) {
            speaker.addProperty("deviceType", "31889");
            speaker.addProperty("network", 1);
            speaker.remove("devicePhoneNum");
        }
    }

    /** The mine tab of the speaker home, the speaker being of that type. */
    private static MusicHomeMirobexActivity mineTabOf(String deviceType) throws Exception {
        if (!StandInServer.state().speakers.containsKey("SPK01")) {
            SpeakerPlatform.addSpeaker(SpeakerAssistantTest.PHONE, "SPK01", SN, "31889", "客厅音箱", "小智小智");
        }
        StandInServer.state().speakers.get(SN).addProperty("deviceType", deviceType);
        return mineTab();
    }

    /** Taps the row of the speaker panel once it is laid out and shown. */
    private static void tapRow(Activity home, int id) throws InterruptedException {
        View[] row = new View[1];
        assertTrue(ScreenText.idleUntil(() -> {
            // the panel is the last row of the mine page
            androidx.recyclerview.widget.RecyclerView list = home.findViewById(AppResources.IdRes.my_ry);
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            shows(home, "-");
            row[0] = list.getChildCount() == 0 ? null : list.getChildAt(list.getChildCount() - 1).findViewById(id);
            return row[0] != null && row[0].isShown() && row[0].hasOnClickListeners();
        }, 10_000));
        row[0].performClick();
    }

    private static JsonObject speaker() {
        return StandInServer.state().speakers.get(SN);
    }

    @Test
    public void doNotDisturbIsSwitchedOnAndOffOnTheSpeaker() throws Exception {
        MusicHomeMirobexActivity home = mineTabOf("31889");
        tapRow(home, AppResources.IdRes.not_disturb_rl);
        NotDisturbModeActivity page = open(home, NotDisturbModeActivity.class);
        shown(page, "“小智小智，打开勿扰模式”");
        page.findViewById(AppResources.IdRes.hot_spot_button).performClick();
        assertTrue(ScreenText.idleUntil(() -> speaker().has("state") && "1".equals(speaker().get("state").getAsString()), 10_000));

        // the screen reads the speaker's setting when it opens again, and switches it off
        tapRow(home, AppResources.IdRes.not_disturb_rl);
        NotDisturbModeActivity again = open(home, NotDisturbModeActivity.class);
        shown(again, "“小智小智，关闭勿扰模式”");
        again.findViewById(AppResources.IdRes.hot_spot_button).performClick();
        assertTrue(ScreenText.idleUntil(() -> "0".equals(speaker().get("state").getAsString()), 10_000));
    }

    @Test
    public void bluetoothIsSwitchedOnButNotWhileTheSpeakerIsOffline() throws Exception {
        speaker().remove("blueStatus");
        MusicHomeMirobexActivity home = mineTabOf("31889");
        tapRow(home, AppResources.IdRes.sounbox_ble_rl);
        SoundboxBleActivity page = open(home, SoundboxBleActivity.class);
        shown(page, "客厅音箱");
        shown(page, "“小智小智，打开蓝牙”");
        page.findViewById(AppResources.IdRes.hot_spot_button).performClick();
        assertTrue(ScreenText.idleUntil(() -> speaker().has("blueStatus") && speaker().get("blueStatus").getAsInt() == 1, 10_000));
        shown(page, "“小智小智，关闭蓝牙”");

        MirobexDeviceManager.deviceList.get(0).setNetwork(2);
        page.findViewById(AppResources.IdRes.hot_spot_button).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(1, speaker().get("blueStatus").getAsInt());
        shown(page, "“小智小智，关闭蓝牙”");
    }

    @Test
    public void theHourlyReportIsSetForTheChosenHours() throws Exception {
        MusicHomeMirobexActivity home = mineTabOf("31596");
        tapRow(home, AppResources.IdRes.whole_time);
        WholeTimeReportingActivity page = open(home, WholeTimeReportingActivity.class);
        shown(page, "“小智小智，打开整点报时”");
        // hours can be chosen only while the report is on
        shown(page, "07:00").performClick();
        page.findViewById(AppResources.IdRes.hot_spot_button).performClick();
        shown(page, "07:00").performClick();
        page.findViewById(AppResources.IdRes.completed).performClick();
        assertTrue(ScreenText.idleUntil(page::isFinishing, 10_000));
        assertEquals("1", speaker().get("switcher").getAsString());
        assertEquals("000000010000000000000000", speaker().get("timeStr").getAsString());
    }

    @Test
    public void theHotspotOfASpeakerWithASimIsSwitchedOnAndGetsANewPassword() throws Exception {
        speaker().addProperty("devicePhoneNum", "14700000001");
        speaker().remove("hotsStatus");
        MusicHomeMirobexActivity home = mineTabOf("31788");
        tapRow(home, AppResources.IdRes.hotspot_rl);
        // the row has the speaker's data fetched before the page reads it
        assertTrue(ScreenText.idleUntil(() -> MusicLocalStore.getInstance().findSoundBoxInfo(home) != null
                && "14700000001".equals(MusicLocalStore.getInstance().findSoundBoxInfo(home).getSim()), 10_000));
        MirobexHotspotActivity page = open(home, MirobexHotspotActivity.class);
        shown(page, "********");
        page.findViewById(AppResources.IdRes.hot_spot_button).performClick();
        assertTrue(ScreenText.idleUntil(() -> speaker().has("hotsStatus") && "1".equals(speaker().get("hotsStatus").getAsString()), 10_000));
        shown(page, "“小荷小荷，关闭热点”");

        page.findViewById(AppResources.IdRes.hot_spot_password_rl).performClick();
        EditHotspotPasswordActivity edit = open(page, EditHotspotPasswordActivity.class);
        ((EditText) edit.findViewById(AppResources.IdRes.edit_name)).setText("abc_1234");
        edit.findViewById(AppResources.IdRes.completed).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue("a password of other characters is refused", !speaker().has("hotsPwd") && !edit.isFinishing());
        ((EditText) edit.findViewById(AppResources.IdRes.edit_name)).setText("abc12345");
        edit.findViewById(AppResources.IdRes.completed).performClick();
        assertTrue(ScreenText.idleUntil(edit::isFinishing, 10_000));
        assertEquals("abc12345", speaker().get("hotsPwd").getAsString());
        shown(page, "abc12345");
    }

    @Test
    public void aSpeakerWithoutASimOffersNoHotspot() throws Exception {
        MusicHomeMirobexActivity home = mineTabOf("31788");
        tapRow(home, AppResources.IdRes.hotspot_rl);
        MirobexHotspotActivity page = open(home, MirobexHotspotActivity.class);
        shown(page, "音箱离线或无4G卡，暂无法使用");
        page.findViewById(AppResources.IdRes.hot_spot_button).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(!speaker().has("hotsStatus") || "0".equals(speaker().get("hotsStatus").getAsString()));
    }

    @Test
    public void aVoiceprintsPhoneBillAndBroadbandRemindersAreSwitchedOn() throws Exception {
        MusicHomeMirobexActivity home = mineTabOf("31889");
        JsonObject voice = SpeakerPlatform.addVoiceprint("SPK01", "v7", "爸爸", "13900000007");
        voice.addProperty("mobileFeeSupport", true);
        voice.addProperty("mobileFeeConfig", 1);
        voice.addProperty("mobileFeeSet", "10元");
        voice.addProperty("broadbandSupport", true);
        voice.addProperty("broadbandConfig", 1);
        voice.addProperty("broadbandSet", "3天");
        VoiceprintManagementActivity voices = SpeakerAssistantTest.tap(home, "声纹管理", VoiceprintManagementActivity.class);
        VoiceprintEditingActivity editing = SpeakerAssistantTest.tap(voices, "爸爸 的声纹", VoiceprintEditingActivity.class);
        SpeakerVoiceprintTest.throttleOff();
        shown(editing, "爸爸");
        editing.findViewById(AppResources.IdRes.voiceprint_editing_life_payment_layout).performClick();
        ReminderLivingExpensesActivity reminders = org.robolectric.Robolectric.buildActivity(ReminderLivingExpensesActivity.class,
                ControlPages.next(editing, i -> ReminderLivingExpensesActivity.class.getName().equals(i.getComponent().getClassName()))).setup().get();
        shown(reminders, "开启后，当绑定的手机号剩余话费不足时，音箱会播报提醒");
        reminders.findViewById(AppResources.IdRes.telephone_reminder_button).performClick();
        assertTrue(ScreenText.idleUntil(() -> "0".equals(voice.get("mobileFeeConfig").getAsString()), 10_000));
        assertEquals("10元", voice.get("mobileFeeSet").getAsString());
        assertTrue(ScreenText.idleUntil(() -> reminders.findViewById(AppResources.IdRes.telephone_reminder_open_layout).getVisibility() == View.VISIBLE, 10_000));
        // the broadband reminder shows its own state: off, then on with its day
        View broadbandDay = reminders.findViewById(AppResources.IdRes.broadband_expiration_alert_open_layout);
        assertEquals(View.GONE, broadbandDay.getVisibility());
        reminders.findViewById(AppResources.IdRes.broadband_expiration_alert_button).performClick();
        assertTrue(ScreenText.idleUntil(() -> "0".equals(voice.get("broadbandConfig").getAsString()) && broadbandDay.getVisibility() == View.VISIBLE, 10_000));
        assertEquals("3天", ((android.widget.TextView) reminders.findViewById(AppResources.IdRes.broadband_expiration_open_text)).getText().toString());
    }

    @Test
    public void aVoiceprintWhoseOnlyReminderIsOffShowsLifePaymentOff() throws Exception {
        MusicHomeMirobexActivity home = mineTabOf("31889");
        JsonObject voice = SpeakerPlatform.addVoiceprint("SPK01", "v9", "奶奶", "13900000009");
        voice.addProperty("mobileFeeSupport", true);
        voice.addProperty("mobileFeeConfig", 1);
        VoiceprintManagementActivity voices = SpeakerAssistantTest.tap(home, "声纹管理", VoiceprintManagementActivity.class);
        VoiceprintEditingActivity editing = SpeakerAssistantTest.tap(voices, "奶奶 的声纹", VoiceprintEditingActivity.class);
        shown(editing, "未开启");
    }

    @Test
    public void anotherSpeakerIsMadeTheMainOneFromThePanel() throws Exception {
        becomesTheMainOne(() -> {
            MusicHomeMirobexActivity home = mineTabOf("31889");
            tapRow(home, AppResources.IdRes.switch_soundbox);
            shadowOf(android.os.Looper.getMainLooper()).idle();
            androidx.fragment.app.DialogFragment sheet = (androidx.fragment.app.DialogFragment) home.getSupportFragmentManager().findFragmentByTag("music");
            return sheet.getDialog().getWindow().getDecorView();
        });
    }

    @Test
    public void anotherSpeakerIsMadeTheMainOneFromTheDialoguePage() throws Exception {
        becomesTheMainOne(() -> {
            DialoguesActivity dialogues = SpeakerAssistantTest.tap(mineTabOf("31889"), "对话", DialoguesActivity.class);
            // the speaker's name above the dialogues
            shown(dialogues, "客厅音箱").performClick();
            android.widget.PopupWindow popup = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            assertTrue(popup != null && popup.isShowing());
            return popup.getContentView();
        });
    }

    /** With the owner's second speaker added, the list that the screen opens (a call) shows it; tapped, it is the main one. */
    private static void becomesTheMainOne(java.util.concurrent.Callable<View> speakers) throws Exception {
        SpeakerPlatform.addSpeaker(SpeakerAssistantTest.PHONE, "SPK02", "SN0000SPK02", "31889", "卧室音箱", "小智小智");
        try {
            View list = speakers.call();
            View[] name = new View[1];
            assertTrue(ScreenText.idleUntil(() -> {
                list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
                list.layout(0, 0, 1080, 3000);
                name[0] = find(list, "卧室音箱");
                return name[0] != null;
            }, 10_000));
            ((View) name[0].getParent()).findViewById(AppResources.IdRes.loudspeaker_box).performClick();
            assertEquals("SN0000SPK02", MirobexDeviceManager.deviceList.get(0).getDeviceId());
            assertTrue(ScreenText.idleUntil(() -> StandInServer.state().speakers.get("SN0000SPK02").has("master")
                    && StandInServer.state().speakers.get("SN0000SPK02").get("master").getAsBoolean(), 10_000));
            assertTrue(!speaker().get("master").getAsBoolean());
        } finally {
            StandInServer.state().speakers.remove("SPK02");
            StandInServer.state().speakers.remove("SN0000SPK02");
        }
    }

    private static View find(View v, String text) {
        if (v instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) v).getText())) {
            return v;
        }
        for (int i = 0; v instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) v).getChildCount(); i++) {
            View hit = find(((android.view.ViewGroup) v).getChildAt(i), text);
            if (hit != null) {
                return hit;
            }
        }
        return null;
    }
}
