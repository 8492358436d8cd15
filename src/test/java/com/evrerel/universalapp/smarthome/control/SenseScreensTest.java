package com.evrerel.universalapp.smarthome.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calrovia.android.ble.core.application.BleDeviceManager;
import com.evrerel.universalapp.smarthome.control.healthdevice.view.PublicHealthDeviceMakeOnLineActivity;
import com.evrerel.universalapp.smarthome.control.healthdevice.view.tabHealth.HealthDeviceMainActivity2;
import com.evrerel.universalapp.smarthome.control.lexin.LeXinWristbandActivity;
import com.evrerel.universalapp.smarthome.control.lexin.LeXinWristbandHeartActivity;
import com.evrerel.universalapp.smarthome.control.publicdevice.calendar.PublicCalendarActivity;
import com.evrerel.universalapp.smarthome.control.aboutsensor.AboutSensorActivity;
import com.evrerel.universalapp.smarthome.devices.lock.usermanagement.LockUserManagementActivity;
import com.evrerel.universalapp.smarthome.devices.lock.usermanagementnjwl.LockUserManagementActivityNJWL;
import com.evrerel.universalapp.smarthome.devices.lock.view.LockAgreementActivity;
import com.evrerel.universalapp.smarthome.devices.lock.view.LockControlActivity;
import com.evrerel.universalapp.smarthome.control.fiberhome.siren.view.AlarmSoundFragment;
import com.evrerel.universalapp.smarthome.control.fiberhome.siren.view.SirenActivity;
import com.evrerel.universalapp.smarthome.control.fiberhome.siren.view.SirenDurationFragment;
import com.google.gson.JsonObject;
import com.zenritor.community.R;
import com.zenritor.community.ScreenText;
import com.evrerel.universalapp.zhangting.SmartHomeEntryTest;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import standin.server.LockUsers;
import standin.server.SmartHomeDevices;
import standin.server.StandInServer;

/** More sensing-device pages (part sh-sense): the wristband's heart rate, the lock agreement, a health device's calendar and offline help, a siren's pickers. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h1600dp")
public class SenseScreensTest {

    private static final String BRAND = "sens";

    @BeforeClass
    public static void startServer() {
        StandInServer.start();
        // the brand's control XML: a blood-pressure monitor's readings, a fingerprint lock that offers user management, a siren's alarm key (off, on), its
        // duration range and sounds and its strobe light
        ControlPages.control(BRAND, 30689, "<controlType>14</controlType><deviceType>TYPE_LOCK</deviceType>"
                + "<mLockControlXmlParam><lockStatusParam>lockStatus</lockStatusParam></mLockControlXmlParam><property name=\"user_management\">1</property>");
        ControlPages.control(BRAND, 30513, "<controlType>13</controlType><deviceType>TYPE_BLOODPRESS</deviceType><healthDeviceControlParameter>"
                + "<bloodPressureHigh>bloodPressureHigh</bloodPressureHigh><bloodPressureLow>bloodPressureLow</bloodPressureLow></healthDeviceControlParameter>");
        ControlPages.control(BRAND, 30602, "<controlType>10</controlType><deviceType>TYPE_SIREN</deviceType><soundLightAlarmControlParam>"
                + "<alarmKey>alarmStatus</alarmKey><alarmValue>0,1</alarmValue><showBottomView>true</showBottomView>"
                + "<showDurationView>true</showDurationView><alarmDurationKey>alarmDuration</alarmDurationKey><alarmDurationMin>1</alarmDurationMin>"
                + "<alarmDurationMax>120</alarmDurationMax><showSoundView>true</showSoundView><alarmSoundKey>alarmSound</alarmSoundKey><alarmSoundList>"
                + "<sound><value>1</value><label>Beep</label></sound><sound><value>2</value><label>Horn</label></sound></alarmSoundList>"
                + "<showLightView>true</showLightView><alarmLightKey>strobe</alarmLightKey><alarmLightValue>0,1</alarmLightValue>"
                + "</soundLightAlarmControlParam>");
    }

    @After
    public void closePages() throws Exception {
        ControlPages.closeAll();
        // the wristband page starts the BLE SDK, which outlives it
        BleDeviceManager.getDefaultManager().releaseResource();
        // the brand's catalogue that a test loaded is not the next one's
        ControlPages.noCatalogueCached();
    }

    @Test
    public void theWristbandShowsTodaysHeartRate() throws Exception {
        JsonObject band = ControlPages.seed("band3", 501951, "手环", true);
        SmartHomeDevices.report(band, "heartRate", "66");
        SmartHomeDevices.report(band, "heartRate", "72");
        LeXinWristbandActivity page = ControlPages.show(ControlPages.open("band3", 501951));
        page.findViewById(R.id.rl_heart_container).performClick();
        Intent heart = ControlPages.next(page);
        assertEquals(LeXinWristbandHeartActivity.class.getName(), heart.getComponent().getClassName());
        LeXinWristbandHeartActivity rate = ControlPages.show(heart);
        TextView latest = rate.findViewById(R.id.tv_heart_count);
        assertTrue(ScreenText.idleUntil(() -> "72".equals(latest.getText().toString()), 30_000));
    }

    @Test
    public void aWristbandWithoutReadingsShowsNoHeartRate() throws Exception {
        ControlPages.seed("band4", 501951, "手环", true);
        LeXinWristbandActivity page = ControlPages.show(ControlPages.open("band4", 501951));
        page.findViewById(R.id.rl_heart_container).performClick();
        LeXinWristbandHeartActivity rate = ControlPages.show(ControlPages.next(page));
        TextView latest = rate.findViewById(R.id.tv_heart_count);
        assertTrue(ScreenText.idleUntil(() -> "--".equals(latest.getText().toString()), 30_000));
    }

    @Test
    public void theLockAgreementOpensFromItsDialog() throws Exception {
        ControlPages.seed("locka1", 30707, "门锁", true, "lockStatus", "1");
        LockControlActivity lock = ControlPages.show(ControlPages.open("locka1", 30707));
        ShadowDialog.getLatestDialog().findViewById(R.id.text_agreement_name).performClick();
        Intent agreement = ControlPages.next(lock);
        assertEquals(LockAgreementActivity.class.getName(), agreement.getComponent().getClassName());
        ControlPages.show(agreement);
    }

    /** The health page of a seeded blood-pressure monitor (control type 13, its readings' names in its control XML). */
    private static HealthDeviceMainActivity2 monitor(String id, boolean online) throws Exception {
        ControlPages.seed(id, 30513, "血压计", online);
        return BrandDevicesTest.page(id, 30513);
    }

    @Test
    public void aHealthDevicesHistoryCalendarListsAPickedDaysReadings() throws Exception {
        HealthDeviceMainActivity2 health = monitor("bp2", true);
        JsonObject device;
        synchronized (StandInServer.state()) {
            device = StandInServer.state().devices.get("bp2");
        }
        SmartHomeDevices.report(device, "bloodPressureHigh", "128");
        health.findViewById(R.id.calendar).performClick();
        Intent calendar = ControlPages.next(health);
        assertEquals(PublicCalendarActivity.class.getName(), calendar.getComponent().getClassName());
        assertEquals("bp2", calendar.getStringExtra("device.id"));
        PublicCalendarActivity page = ControlPages.show(calendar);

        // today's cell of the month grid (a week's row under the title and weekday rows), tapped
        com.haibin.calendarview.CalendarView month = page.findViewById(R.id.calendarView);
        ControlPages.laidOut(month);
        java.util.Calendar today = java.util.Calendar.getInstance();
        java.util.Calendar first = (java.util.Calendar) today.clone();
        first.set(java.util.Calendar.DAY_OF_MONTH, 1);
        int cell = first.get(java.util.Calendar.DAY_OF_WEEK) - 1 + today.get(java.util.Calendar.DAY_OF_MONTH) - 1;
        float row = 44 * page.getResources().getDisplayMetrics().density;
        float x = (cell % 7 + 0.5f) * month.getWidth() / 7f, y = (cell / 7 + 2.5f) * row;
        month.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        month.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_UP, x, y, 0));
        RecyclerView list = page.findViewById(R.id.recyclerView);
        assertTrue(ScreenText.idleUntil(() -> ControlPages.laidOut(list)
                && ScreenText.visibleTexts(list).stream().anyMatch(t -> t.startsWith("128/")), 30_000));
    }

    @Test
    public void anOfflineHealthDeviceOffersHelpToBringItOnline() throws Exception {
        HealthDeviceMainActivity2 health = monitor("bp3", false);
        // the measuring tab's history list (the timer tab has a list of its own)
        androidx.fragment.app.Fragment measuring = null;
        for (androidx.fragment.app.Fragment f : health.getSupportFragmentManager().getFragments()) {
            if (f instanceof app.health.timing.HealthDeviceControlFragment) {
                measuring = f;
            }
        }
        RecyclerView history = measuring.getView().findViewById(R.id.recycler_view);
        assertTrue(ScreenText.idleUntil(() -> ControlPages.laidOut(history), 30_000));
        history.getChildAt(0).performClick();
        Intent help = ControlPages.next(health);
        assertEquals(PublicHealthDeviceMakeOnLineActivity.class.getName(), help.getComponent().getClassName());
        ControlPages.show(help);
    }

    /** The user list of a seeded fingerprint lock (its control XML offers user management), from its detail page. */
    private static RecyclerView lockUsers(String id) throws Exception {
        LockControlActivity lock = BrandDevicesTest.page(id, 30689);
        ShadowDialog.getLatestDialog().findViewById(R.id.text_agree).performClick();
        lock.findViewById(R.id.image_view_common_title_bar_more).performClick();
        AboutSensorActivity about = ControlPages.show(ControlPages.next(lock));
        about.findViewById(R.id.lock_function_user_management).performClick();
        Intent users = ControlPages.next(about, i -> i.getComponent() != null && !i.getComponent().getClassName().endsWith(".MainActivity"));
        assertEquals(LockUserManagementActivity.class.getName(), users.getComponent().getClassName());
        LockUserManagementActivity page = ControlPages.show(users);
        return page.findViewById(R.id.list_lock_user);
    }

    /** Renames the first user of the list through its dialog. */
    private static void rename(RecyclerView list, String name) {
        list.getChildAt(0).performClick();
        Dialog rename = ShadowDialog.getLatestDialog();
        ((EditText) rename.findViewById(R.id.sm_scenes_edit)).setText(name);
        rename.findViewById(R.id.sm_scenes_confirm).performClick();
    }

    @Test
    public void aFingerprintLockRenamesItsUsers() throws Exception {
        JsonObject device = ControlPages.seed("locku1", 30689, "门锁", true);
        JsonObject owner = LockUsers.add(device, 1, "", true);
        LockUsers.add(device, 2, "", false);
        RecyclerView list = lockUsers("locku1");
        assertTrue(ScreenText.idleUntil(() -> ControlPages.laidOut(list) && list.getChildCount() == 3, 30_000));
        assertTrue(ScreenText.visibleTexts(list).contains("用户1"));

        rename(list, "爸爸");
        assertTrue(ScreenText.idleUntil(() -> {
            synchronized (StandInServer.state()) {
                return "爸爸".equals(owner.get("userName").getAsString());
            }
        }, 30_000));
        assertTrue(ScreenText.idleUntil(() -> ControlPages.laidOut(list) && ScreenText.visibleTexts(list).contains("爸爸"), 30_000));
    }

    @Test
    public void renamingAUserTheLockNoLongerHasFails() throws Exception {
        JsonObject device = ControlPages.seed("locku2", 30689, "门锁", true);
        LockUsers.add(device, 1, "妈妈", false);
        RecyclerView list = lockUsers("locku2");
        assertTrue(ScreenText.idleUntil(() -> ControlPages.laidOut(list) && ScreenText.visibleTexts(list).contains("妈妈"), 30_000));
        // the lock drops the user before the rename reaches it
        synchronized (StandInServer.state()) {
            device.add("fingerprints", new com.google.gson.JsonArray());
        }
        rename(list, "奶奶");
        String failed = list.getContext().getString(R.string.hardware_lock_user_alter_nickname_failed);
        // the page's toast is a dialog of its own; it closes itself 2 s on Robolectric's clock, which the app's
        // SystemClock.sleep loops (the lock page's history loader) move on at once, so it may be closed by now
        assertTrue(ScreenText.idleUntil(() -> ShadowDialog.getShownDialogs().stream()
                .anyMatch(d -> ScreenText.visibleTexts(d.getWindow().getDecorView()).contains(failed)), 30_000));
        assertTrue(!ScreenText.visibleTexts(list).contains("奶奶"));
    }

    @Test
    public void aPasswordLockRenamesItsUsers() throws Exception {
        JsonObject device = ControlPages.seed("lockn1", 10112, "门锁", true, "wulian.lockStatus", "1",
                "wulian.users", "[{\"id\":\"1\",\"role\":\"admin\"},{\"id\":\"2\",\"role\":\"user\"}]");
        LockControlActivity lock = ControlPages.show(ControlPages.dispatch("lockn1", 10112, ControlPages.model(14, "TYPE_LOCK"), 1));
        ShadowDialog.getLatestDialog().findViewById(R.id.text_agree).performClick();
        lock.findViewById(R.id.image_view_common_title_bar_more).performClick();
        AboutSensorActivity about = ControlPages.show(ControlPages.next(lock));
        about.findViewById(R.id.lock_function_user_management).performClick();
        LockUserManagementActivityNJWL page = ControlPages.show(ControlPages.next(about));
        RecyclerView list = page.findViewById(R.id.list_lock_user);
        assertTrue(ScreenText.idleUntil(() -> ControlPages.laidOut(list) && list.getChildCount() == 4, 30_000));

        // the plain user's row (under the administrators) offers a rename in its swipe menu
        assertTrue(ApplianceSubPagesTest.click(list.getChildAt(3), page.getString(R.string.hardware_lock_user_manager_name)));
        Dialog rename = ShadowDialog.getLatestDialog();
        ((EditText) rename.findViewById(R.id.sm_scenes_edit)).setText("爷爷");
        rename.findViewById(R.id.sm_scenes_confirm).performClick();
        assertTrue(ScreenText.idleUntil(() -> "爷爷".equals(SmartHomeDevices.property(device, "uname", "2")), 30_000));
        assertTrue(ScreenText.idleUntil(() -> ControlPages.laidOut(list) && ScreenText.visibleTexts(list).contains("爷爷"), 30_000));
    }

    @Test
    public void aSirenRingsForThePickedDurationWithThePickedSoundAndItsStrobeTurnedOff() throws Exception {
        JsonObject device = ControlPages.seed("sir5", 30602, "报警器", true, "alarmStatus", "0", "strobe", "1");
        SirenActivity siren = BrandDevicesTest.page("sir5", 30602);

        siren.findViewById(R.id.sm_siren_alarmDuration).performClick();
        assertTrue(ScreenText.idleUntil(() -> siren.getFragmentManager().findFragmentById(R.id.sm_siren_frame) instanceof SirenDurationFragment, 30_000));
        android.view.View picker = siren.getFragmentManager().findFragmentById(R.id.sm_siren_frame).getView();
        ((SeekBar) picker.findViewById(R.id.sm_sb_alarmDuration_time)).setProgress(59);
        picker.findViewById(R.id.tv_alarm_duration_confirm).performClick();

        siren.findViewById(R.id.sm_siren_alarmWarn).performClick();
        assertTrue(ScreenText.idleUntil(() -> siren.getFragmentManager().findFragmentById(R.id.sm_siren_frame) instanceof AlarmSoundFragment, 30_000));
        android.view.View sounds = siren.getFragmentManager().findFragmentById(R.id.sm_siren_frame).getView();
        RecyclerView list = sounds.findViewById(R.id.rv_siren_alarm_voice);
        assertTrue(ScreenText.idleUntil(() -> ControlPages.laidOut(list) && list.getChildCount() == 2, 30_000));
        list.getChildAt(1).performClick();
        sounds.findViewById(R.id.tv_siren_alarm_confirm).performClick();
        assertTrue(ScreenText.visibleTexts(siren.getWindow().getDecorView()).contains("Horn"));

        // the strobe is on until turned off; ringing sends the alarm with the picks and the strobe's state
        siren.findViewById(R.id.sm_siren_alarmStrobe).performClick();
        siren.findViewById(R.id.sm_siren_ring).performClick();
        assertTrue(ScreenText.idleUntil(() -> "1".equals(ApplianceControlTest.value(device, "alarmStatus"))
                && "60".equals(ApplianceControlTest.value(device, "alarmDuration"))
                && "2".equals(ApplianceControlTest.value(device, "alarmSound")) && "0".equals(ApplianceControlTest.value(device, "strobe")), 30_000));
    }

    @Test
    public void aSirenNotYetInTheDeviceListOpensItsPage() throws Exception {
        SmartHomeEntryTest.residentPastTheSplash();
        Intent page = new Intent(RuntimeEnvironment.getApplication(), SirenActivity.class)
                .putExtra("device.id", "sir6").putExtra("device.type.id", 30602);
        SirenActivity siren = ControlPages.show(page);
        assertTrue(!siren.isFinishing());
    }
}
