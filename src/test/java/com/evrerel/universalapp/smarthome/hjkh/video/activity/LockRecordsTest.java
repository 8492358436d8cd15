package com.evrerel.universalapp.smarthome.hjkh.video.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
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
import org.robolectric.shadows.ShadowToast;

import standin.server.StandInServer;

/**
 * A smart lock's own pages: its common settings, forced-unlock (duress) alarms and open records, opened
 * as the app opens them: the home's link of the lock, its live view, the settings entry (VideoPlayTest).
 */
@RunWith(RobolectricTestRunner.class)
public class LockRecordsTest {

    private static final String MOBILE = ControlPages.OWNER; // the resident the app logs in past the splash

    @BeforeClass
    public static void startServer() {
        VideoPlayTest.startServer(); // its catalogue: the lock's and the cat-eye's types
    }

    @After
    public void closePages() {
        ControlPages.closeAll();
    }

    @Before
    public void loggedInToTheCameraCloud() {
        VideoPlayTest.loggedInToTheCameraCloud(MOBILE);
    }

    private static <T extends Activity> T open(Class<T> expected) throws Exception {
        final Intent[] next = new Intent[1];
        assertTrue(ScreenText.idleUntil(() -> {
            Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            next[0] = i != null && i.getComponent() != null && i.getComponent().getClassName().equals(expected.getName()) ? i : next[0];
            return next[0] != null;
        }, 30_000));
        return ControlPages.show(next[0]);
    }

    /** The screen's window, laid out 1920 pixels tall. */
    private static View laidOut(Activity screen) {
        ControlPages.laidOut(screen.getWindow().getDecorView(), 1920);
        return screen.getWindow().getDecorView();
    }

    /**
     * Lock or cat-eye MAC as the camera cloud lists it: of class MAC_CLASS (2 lock, 3 cat-eye) and model
     * MODEL (which BindedDeviceModelMapper reads as its MacType and MacModel), with those functions on.
     */
    private static void listed(String mac, int macClass, String model, String... functions) {
        JsonArray config = new JsonArray();
        for (String function : functions) {
            JsonObject on = new JsonObject();
            on.addProperty("functionId", function);
            on.addProperty("switchKey", "on");
            config.add(on);
        }
        synchronized (StandInServer.state()) {
            JsonObject device = StandInServer.state().cameras.computeIfAbsent(mac, k -> new JsonObject());
            device.addProperty("macClass", macClass);
            device.addProperty("mac_type", model);
            device.add("functionConfig", config);
        }
    }

    /** The common settings of smart lock MAC (an I9 Max) with those functions on, as the app opens them. */
    static LockCommonSettingActivity lockSettings(String mac, String... functions) throws Exception {
        listed(mac, 2, "I9 Max", functions);
        return VideoPlayTest.settings(mac, VideoPlayTest.I9_MAX, LockCommonSettingActivity.class);
    }

    /** The settings of cat-eye MAC (a CatY-M) with those functions on, as the app opens them. */
    static CatEyeCommonSettingActivity catEyeSettings(String mac, String... functions) throws Exception {
        listed(mac, 3, "CatY-M", functions);
        return VideoPlayTest.settings(mac, VideoPlayTest.CAT_Y_M, CatEyeCommonSettingActivity.class);
    }

    @Test
    public void aMemberIsMadeADuressPasswordHolderAndTheAlarmPageCountsThem() throws Exception {
        JsonArray members = new JsonArray();
        JsonObject mother = new JsonObject();
        mother.addProperty("userNumber", "3");
        mother.addProperty("userNick", "妈妈");
        members.add(mother);
        StandInServer.state().lockMembers.put("lock141", members);

        lockSettings("lock141", "18").findViewById(R.id.tv_force_unlock).performClick();
        ForceUnlockAlarmActivity alarm = open(ForceUnlockAlarmActivity.class);
        TextView passwords = alarm.findViewById(R.id.tv_pwd);
        assertTrue(ScreenText.idleUntil(() -> "0".contentEquals(passwords.getText()), 30_000));
        alarm.findViewById(R.id.rl_force_pwd).performClick();

        ForceUnlockConfigActivity config = open(ForceUnlockConfigActivity.class);
        assertTrue(ScreenText.idleUntil(() -> ScreenText.visibleTexts(laidOut(config)).contains("妈妈"), 30_000));
        ((RecyclerView) config.findViewById(R.id.rv_member)).getChildAt(0).performClick();
        assertTrue(ScreenText.idleUntil(() -> mother.has("coercive"), 30_000));
        assertEquals(1, mother.getAsJsonObject("coercive").get("1").getAsInt());

        ForceUnlockAlarmActivity back = ControlPages.show(alarm.getIntent());
        TextView counted = back.findViewById(R.id.tv_pwd);
        assertTrue(ScreenText.idleUntil(() -> "1".contentEquals(counted.getText()), 30_000));
    }

    private static JsonObject record(String time, int type, int number) {
        JsonObject open = new JsonObject();
        open.addProperty("unlock_time", time);
        open.addProperty("unlock_type", type);
        open.addProperty("user_number", number);
        JsonObject record = new JsonObject();
        record.addProperty("create_time", time);
        record.addProperty("type", "LOCK_RECORD");
        record.add("data", open);
        return record;
    }

    @Test
    public void todaysOpenRecordsAreListedAndFilteredByUnlockType() throws Exception {
        String today = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.US).format(new java.util.Date());
        java.util.List<JsonObject> records = new java.util.ArrayList<>();
        records.add(record(today + " 00:00:05", 2, 12));
        records.add(record(today + " 00:00:05", 1, 7));
        records.add(record("2020-01-01 08:00:00", 3, 1)); // long before today
        StandInServer.state().lockRecords.put("lock142", records);

        // the lock's live view lists its records of today and opens all of them
        listed("lock142", 2, "I9 Max");
        VideoPlayActivity live = ControlPages.show(VideoPlayTest.opened("lock142", VideoPlayTest.I9_MAX));
        assertTrue(ScreenText.idleUntil(() -> ScreenText.visibleTexts(laidOut(live)).contains("012"), 30_000));
        live.findViewById(R.id.tv_load_more).performClick();
        LockOpenRecordActivity open = open(LockOpenRecordActivity.class);
        assertTrue(ScreenText.idleUntil(() -> {
            java.util.List<String> texts = ScreenText.visibleTexts(laidOut(open));
            return texts.contains("012") && texts.contains("007");
        }, 30_000));
        RecyclerView shown = open.findViewById(R.id.rcy_lock_record);
        assertEquals(2, shown.getAdapter().getItemCount());

        open.findViewById(R.id.tv_lock_type).performClick();
        laidOut(open);
        ((RecyclerView) open.findViewById(R.id.rcy_select_view)).getChildAt(1).performClick(); // 指纹开锁
        assertEquals(1, shown.getAdapter().getItemCount());
        assertTrue(ScreenText.visibleTexts(laidOut(open)).contains("012"));
    }

    @Test
    public void aPasswordRecordShownOnARowThatHeldAnIllegalTryShowsNoIcon() throws Exception {
        String today = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.US).format(new java.util.Date());
        java.util.List<JsonObject> records = new java.util.ArrayList<>();
        records.add(record(today + " 00:00:09", 7, 0));
        records.add(record(today + " 00:00:05", 1, 7));
        StandInServer.state().lockRecords.put("i40g6lock1", records);

        listed("i40g6lock1", 2, "I9 Max");
        VideoPlayActivity live = ControlPages.show(VideoPlayTest.opened("i40g6lock1", VideoPlayTest.I9_MAX));
        assertTrue(ScreenText.idleUntil(() -> ScreenText.visibleTexts(laidOut(live)).contains("007"), 30_000));
        live.findViewById(R.id.tv_load_more).performClick();
        LockOpenRecordActivity open = open(LockOpenRecordActivity.class);
        RecyclerView shown = open.findViewById(R.id.rcy_lock_record);
        assertTrue(ScreenText.idleUntil(() -> {
            java.util.List<String> texts = ScreenText.visibleTexts(laidOut(open));
            return texts.contains("007") && texts.contains("多次尝试开锁");
        }, 30_000));

        // only the password record is left, on a row that showed the illegal try's icon
        open.findViewById(R.id.tv_lock_type).performClick();
        laidOut(open);
        ((RecyclerView) open.findViewById(R.id.rcy_select_view)).getChildAt(2).performClick(); // 密码开锁
        laidOut(open);
        assertEquals(1, shown.getAdapter().getItemCount());
        assertTrue(ScreenText.visibleTexts(shown).contains("007"));
        assertEquals(null, ((android.widget.ImageView) shown.getChildAt(0).findViewById(R.id.iv_lock_open_type)).getDrawable());
    }

    private static JsonObject pushSetting(String mac, String type) {
        JsonObject config = StandInServer.state().alarmConfigs.get(mac);
        return config == null || !config.has(type) ? new JsonObject() : config.getAsJsonObject(type);
    }

    @Test
    public void theLocksCommonSettingsShowItsAlarmPushesAndSaveOne() throws Exception {
        JsonObject move = new JsonObject();
        move.addProperty("push", 1);
        JsonObject config = new JsonObject();
        config.add("MoveDetection", move);
        StandInServer.state().alarmConfigs.put("lock143", config);

        LockCommonSettingActivity settings = lockSettings("lock143", "18", "19", "20");
        android.widget.CompoundButton motion = settings.findViewById(R.id.switch_motion_detect);
        assertTrue(ScreenText.idleUntil(motion::isChecked, 30_000));
        settings.findViewById(R.id.switch_illegal_unlock_notify).performClick();
        assertTrue(ScreenText.idleUntil(() -> pushSetting("lock143", "UnlockFailedDetect").has("push"), 30_000));
        assertEquals(1, pushSetting("lock143", "UnlockFailedDetect").get("push").getAsInt());
    }

    @Test
    public void theLocksSettingsShowItsFirmwareAndOpenItsUpgrade() throws Exception {
        StandInServer.state().cameras.put("lock147", com.zenritor.community.TestJson.json("{current_version:'2.0.1',latest_version:'2.1.0'}"));
        lockSettings("lock147", "18").findViewById(R.id.rl_lock_setting).performClick();

        LockSettingActivity lock = open(LockSettingActivity.class);
        assertEquals("客厅看护", ((TextView) lock.findViewById(R.id.tv_lock_name)).getText().toString());
        TextView firmware = lock.findViewById(R.id.tv_firmware_version);
        assertTrue(ScreenText.idleUntil(() -> "2.0.1".contentEquals(firmware.getText()), 30_000));
        lock.findViewById(R.id.rl_firmware_version).performClick();
        open(FirmwareVersionActivity.class);
    }

    @Test
    public void theLocksSettingsSaveItsUnlockPushShowItsCamerasBatteryAndRenameIt() throws Exception {
        StandInServer.state().cameras.put("lock148", com.zenritor.community.TestJson.json("{camera_power:'73'}"));
        JsonObject unlocked = new JsonObject();
        unlocked.addProperty("push", 1);
        JsonObject config = new JsonObject();
        config.add("UnlockSuccessDetect", unlocked);
        StandInServer.state().alarmConfigs.put("lock148", config);
        LockCommonSettingActivity settings = lockSettings("lock148", "18");
        android.widget.CompoundButton success = settings.findViewById(R.id.switch_success_unlock_notify);
        assertTrue(ScreenText.idleUntil(success::isChecked, 30_000));
        success.performClick();
        assertTrue(ScreenText.idleUntil(() -> pushSetting("lock148", "UnlockSuccessDetect").get("push").getAsInt() == 0, 30_000));
        settings.findViewById(R.id.rl_lock_setting).performClick();
        LockSettingActivity lock = open(LockSettingActivity.class);
        TextView battery = lock.findViewById(R.id.tv_camera_battery);
        assertTrue(ScreenText.idleUntil(() -> "73%".contentEquals(battery.getText()), 30_000));
        assertEquals(View.VISIBLE, lock.findViewById(R.id.rl_camera_battery).getVisibility());
        lock.findViewById(R.id.rl_lock_name).performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult edit = shadowOf(lock).getNextStartedActivityForResult();
        EditDeviceNameActivity rename = ControlPages.show(edit.intent);
        ((android.widget.EditText) rename.findViewById(R.id.et_device_name)).setText("前门");
        rename.findViewById(R.id.tv_save).performClick();
        assertTrue(ScreenText.idleUntil(rename::isFinishing, 30_000));
        assertEquals("前门", StandInServer.state().cameras.get("lock148").get("mac_name").getAsString());
        shadowOf(lock).receiveResult(edit.intent, shadowOf(rename).getResultCode(), shadowOf(rename).getResultIntent());
        assertEquals("前门", ((TextView) lock.findViewById(R.id.tv_lock_name)).getText().toString());
    }

    /**
     * From a bare host: the live view opens these settings only for a lock the device list holds
     * (VideoPlayActivity.openSettings), so an unknown one is met only by a page made anew without that list.
     */
    @Test
    public void aLockUnknownToTheDeviceListClosesItsSettingsAtOnce() throws Exception {
        LockCommonSettingActivity.start(Robolectric.buildActivity(Activity.class).setup().get(), "lock144", "");
        LockCommonSettingActivity settings = open(LockCommonSettingActivity.class);
        assertTrue(settings.isFinishing());
    }

    @Test
    public void theCatEyesSettingsTurnItsMotionPushOff() throws Exception {
        JsonObject move = new JsonObject();
        move.addProperty("push", 1);
        JsonObject config = new JsonObject();
        config.add("MoveDetection", move);
        StandInServer.state().alarmConfigs.put("cat145", config);

        CatEyeCommonSettingActivity settings = catEyeSettings("cat145", "18");
        android.widget.CompoundButton motion = settings.findViewById(R.id.switch_motion_detect);
        assertTrue(ScreenText.idleUntil(motion::isChecked, 30_000));
        motion.performClick();
        assertTrue(ScreenText.idleUntil(() -> pushSetting("cat145", "MoveDetection").get("push").getAsInt() == 0, 30_000));
    }

    /** Types PASSWORD into the manager-password dialog that SCREEN shows and confirms it. */
    private static void managerPassword(androidx.fragment.app.FragmentActivity screen, String password) throws InterruptedException {
        androidx.fragment.app.DialogFragment[] dialog = new androidx.fragment.app.DialogFragment[1];
        assertTrue(ScreenText.idleUntil(() -> (dialog[0] = (androidx.fragment.app.DialogFragment)
                screen.getSupportFragmentManager().findFragmentByTag("InputManagerPwdDialog")) != null && dialog[0].getView() != null, 30_000));
        ((android.widget.EditText) dialog[0].getView().findViewById(R.id.et_input)).setText(password);
        dialog[0].getView().findViewById(R.id.dialog_ok_btn).performClick();
    }

    /** The ten-digit key the lock derives from PASSWORD at the start of the validity that ends at EXPIRY (s). */
    private static String key(String password, long expiry) {
        String key = com.galsania.locklib.smartlock.LockControl.getTempLockKey(password, password.length(),
                expiry - com.evrerel.universalapp.smarthome.hjkh.data.Constant.LOCK_TEMP_PSW_VALID_PERIOD);
        return "0000000000".substring(key.length()) + key;
    }

    @Test
    public void aTemporaryPasswordIsMadeFromTheManagerPasswordAfterTheLocksClockIsSetCopiedAndMadeAnewOnItsPage() throws Exception {
        LockCommonSettingActivity settings = lockSettings("lock146", "18");
        // no key issued yet: the lock's clock is set to the phone's, then the manager password is asked
        settings.findViewById(R.id.tv_temp_password).performClick();
        assertTrue(ScreenText.idleUntil(() -> StandInServer.state().lockSettings.containsKey("lock146")
                && StandInServer.state().lockSettings.get("lock146").has("clock"), 30_000));
        managerPassword(settings, "123456");

        LockTempPasswordActivity temp = open(LockTempPasswordActivity.class);
        long expiry = temp.getIntent().getLongExtra("extra_password_valid_timestamp", 0);
        TextView shown = temp.findViewById(R.id.tv_temp_pwd);
        assertEquals(key("123456", expiry), shown.getText().toString());
        temp.findViewById(R.id.btn_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) temp.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(shown.getText().toString(), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(temp.getString(R.string.hekanhu_copy_success), ShadowToast.getTextOfLatestToast());

        // made anew on its page from another manager password, kept for the next visit
        temp.findViewById(R.id.btn_generate_temp_pwd).performClick();
        managerPassword(temp, "8642097");
        app.smarthome.util.PreferenceStore store = new app.smarthome.util.PreferenceStore(temp, "sp_name_app");
        long renewed = (Long) store.getValue("key_temp_lock_password_expired_time", 0L);
        assertEquals(key("8642097", renewed), shown.getText().toString());
        assertEquals(shown.getText().toString(), store.getValue("key_temp_lock_password", ""));
    }
}
