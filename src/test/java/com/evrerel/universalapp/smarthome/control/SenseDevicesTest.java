package com.evrerel.universalapp.smarthome.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.calrovia.android.ble.core.application.BleDeviceManager;
import com.evrerel.universalapp.smarthome.control.aboutsensor.AboutSensorActivity;
import com.evrerel.universalapp.smarthome.control.lexin.LeXinWristbandActivity;
import com.evrerel.universalapp.smarthome.control.lexin.LeXinWristbandStepActivity;
import com.evrerel.universalapp.smarthome.control.njwulian.devicedetail.thsensor.THSensorDetailActivity;
import com.evrerel.universalapp.smarthome.control.njwulian.devicedetail.thsensor.THSensorHistoryActivity;
import com.evrerel.universalapp.smarthome.devices.security.PublicSecurityEquipmentActivity;
import com.evrerel.universalapp.smarthome.control.publicdevice.view.activity.PublicDeviceActivity;
import com.evrerel.universalapp.smarthome.devices.lock.view.LockControlActivity;
import com.evrerel.universalapp.smarthome.devices.lock.temporarypassword.view.LockTemporaryPasswordActivity;
import com.evrerel.universalapp.smarthome.devices.lock.temporarypasswordnjwl.view.LockVerifyIdentityActivity;
import com.evrerel.universalapp.smarthome.devices.lock.usermanagementnjwl.LockUserManagementActivityNJWL;
import com.evrerel.universalapp.smarthome.devices.lock.view.LockHistoryActivity;
import com.github.mikephil.charting.charts.LineChart;
import com.google.gson.JsonObject;
import com.zenritor.community.R;
import com.zenritor.community.ScreenText;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.smarthome.util.SharedPrefsCache;
import standin.server.SmartHomeDevices;
import standin.server.StandInServer;

/** Locks, sensors and wearables (part sh-sense), opened from a device's HYControlDevice link. */
@RunWith(RobolectricTestRunner.class)
public class SenseDevicesTest {

    @BeforeClass
    public static void startServer() {
        StandInServer.start();
    }

    @After
    public void closePages() {
        ControlPages.closeAll();
        // the wristband page starts the BLE SDK, which outlives it
        BleDeviceManager.getDefaultManager().releaseResource();
    }

    @Test
    public void aLockOpensItsControlPage() throws Exception {
        ControlPages.seed("lock1", 30707, "门锁", true, "lockStatus", "1");
        Intent page = ControlPages.open("lock1", 30707);
        assertEquals(LockControlActivity.class.getName(), page.getComponent().getClassName());
        LockControlActivity lock = ControlPages.show(page);
        assertTrue(ScreenText.visibleTexts(lock.getWindow().getDecorView()).contains("门锁"));

        // the lock's agreement comes first; agreeing is remembered for the device
        Dialog agreement = ShadowDialog.getLatestDialog();
        assertTrue(agreement.isShowing());
        agreement.findViewById(R.id.text_agree).performClick();
        assertFalse(agreement.isShowing());
        assertTrue(SharedPrefsCache.getPrefs(lock, "lock.agreement.status.pl").getBoolean("lock1", false));

        lock.findViewById(R.id.button_history).performClick();
        Intent history = ControlPages.next(lock);
        assertEquals(LockHistoryActivity.class.getName(), history.getComponent().getClassName());
        ControlPages.show(history);
    }

    @Test
    public void aWristbandOpensItsPage() throws Exception {
        ControlPages.seed("band1", 501951, "手环", true);
        Intent page = ControlPages.open("band1", 501951);
        assertEquals(LeXinWristbandActivity.class.getName(), page.getComponent().getClassName());
        LeXinWristbandActivity band = ControlPages.show(page);
        assertTrue(ScreenText.visibleTexts(band.getWindow().getDecorView()).contains("手环"));
        band.findViewById(R.id.rl_step_container).performClick();
        Intent steps = ControlPages.next(band);
        assertEquals(LeXinWristbandStepActivity.class.getName(), steps.getComponent().getClassName());
        ControlPages.show(steps);
    }

    @Test
    public void aPublicDeviceOpensItsDetail() throws Exception {
        ControlPages.seed("pub1", 10096, "传感器", true, "alarmStatus", "0");
        Intent page = ControlPages.open("pub1", 10096);
        assertEquals(PublicDeviceActivity.class.getName(), page.getComponent().getClassName());
        PublicDeviceActivity detail = ControlPages.show(page);
        assertTrue(ScreenText.visibleTexts(detail.getWindow().getDecorView()).contains("传感器"));
    }

    @Test
    public void theDetailPageDeletesTheDevice() throws Exception {
        ControlPages.seed("cur9", 30788, "窗帘", true, "curtainStatus", "2");
        Activity curtain = ControlPages.show(ControlPages.open("cur9", 30788));
        curtain.findViewById(R.id.image_view_common_title_bar_more).performClick();
        Intent detail = ControlPages.next(curtain);
        assertEquals(AboutSensorActivity.class.getName(), detail.getComponent().getClassName());
        AboutSensorActivity about = ControlPages.show(detail);
        about.findViewById(R.id.btn_delete_sensor).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_device_delete).performClick();
        assertTrue(ScreenText.idleUntil(() -> !StandInServer.state().devices.containsKey("cur9"), 5_000));
    }

    @Test
    public void aSecuritySensorOpensItsPage() throws Exception {
        ControlPages.seed("sen1", 30601, "门磁", true, "alarmStatus", "0");
        Intent page = ControlPages.dispatch("sen1", 30601, ControlPages.model(20, "TYPE_DOOR_SENSOR"), 1);
        assertEquals(PublicSecurityEquipmentActivity.class.getName(), page.getComponent().getClassName());
        ControlPages.show(page);
    }

    @Test
    public void aTemperatureSensorsDetailOpensTheHistoryChartsOfItsReadings() throws Exception {
        JsonObject sensor = ControlPages.seed("ths1", 30141, "温湿度", true, "temperature", "21", "humidity", "40");
        SmartHomeDevices.report(sensor, "degC", "21.5");
        SmartHomeDevices.report(sensor, "relativeHumidity", "43");
        Intent page = ControlPages.dispatch("ths1", 30141, ControlPages.model(3, "TYPE_TH_SENSOR"), 1);
        assertEquals(THSensorDetailActivity.class.getName(), page.getComponent().getClassName());
        THSensorDetailActivity detail = ControlPages.show(page);
        detail.findViewById(R.id.view_temperature).performClick();
        Intent history = ControlPages.next(detail);
        assertEquals(THSensorHistoryActivity.class.getName(), history.getComponent().getClassName());
        THSensorHistoryActivity charts = ControlPages.show(history);
        LineChart day = charts.findViewById(R.id.line_chart_temperature_in_24h);
        LineChart month = charts.findViewById(R.id.line_chart_humidity_in_30d);
        assertTrue(ScreenText.idleUntil(() -> day.getData() != null && month.getData() != null, 30_000));
        assertEquals(21.5f, day.getData().getDataSets().get(0).getEntries().get(0).getY(), 0.01f);
        assertEquals(43f, month.getData().getDataSets().get(0).getEntries().get(0).getY(), 0.01f);
    }

    @Test
    public void refusingTheLockAgreementClosesThePage() throws Exception {
        ControlPages.seed("lock2", 30707, "门锁", true, "lockStatus", "1");
        LockControlActivity lock = ControlPages.show(ControlPages.open("lock2", 30707));
        ShadowDialog.getLatestDialog().findViewById(R.id.text_quit).performClick();
        assertTrue(lock.isFinishing());
        assertFalse(SharedPrefsCache.getPrefs(lock, "lock.agreement.status.pl").getBoolean("lock2", false));
    }

    /** The page of a seeded lock, with the control model the dispatcher passes for locks (control type 14), agreed to. */
    private static LockControlActivity lockPage(String id, int type) throws Exception {
        Intent page = ControlPages.dispatch(id, type, ControlPages.model(14, "TYPE_LOCK"), 1);
        assertEquals(LockControlActivity.class.getName(), page.getComponent().getClassName());
        LockControlActivity lock = ControlPages.show(page);
        ShadowDialog.getLatestDialog().findViewById(R.id.text_agree).performClick();
        return lock;
    }

    @Test
    public void aPasswordLockUnlocksRemotely() throws Exception {
        JsonObject device = ControlPages.seed("lock3", 10112, "门锁", true, "wulian.lockStatus", "0");
        LockControlActivity lock = lockPage("lock3", 10112);
        lock.findViewById(R.id.button_remote_unlock).performClick();
        assertTrue(ScreenText.idleUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.dialog_input) != null, 3_000));
        Dialog password = ShadowDialog.getLatestDialog();
        ((EditText) password.findViewById(R.id.dialog_input)).setText("123456");
        password.findViewById(R.id.dialog_ok_btn).performClick();
        assertTrue(ScreenText.idleUntil(() -> "123456".equals(ApplianceControlTest.value(device, "wulian.lockControl")), 5_000));
    }

    @Test
    public void aPasswordLockOpensItsTemporaryPasswordsAndUsers() throws Exception {
        ControlPages.seed("lock4", 10112, "门锁", true, "wulian.lockStatus", "1");
        LockControlActivity lock = lockPage("lock4", 10112);
        lock.findViewById(R.id.button_temporary_password).performClick();
        Intent verify = ControlPages.next(lock);
        assertEquals(LockVerifyIdentityActivity.class.getName(), verify.getComponent().getClassName());
        ControlPages.show(verify);
        lock.findViewById(R.id.image_view_common_title_bar_more).performClick();
        Intent detail = ControlPages.next(lock);
        assertEquals(AboutSensorActivity.class.getName(), detail.getComponent().getClassName());
        AboutSensorActivity about = ControlPages.show(detail);
        about.findViewById(R.id.lock_function_user_management).performClick();
        Intent users = ControlPages.next(about);
        assertEquals(LockUserManagementActivityNJWL.class.getName(), users.getComponent().getClassName());
        ControlPages.show(users);
    }

    @Test
    public void anEzvizLockListsItsTemporaryPasswords() throws Exception {
        ControlPages.seed("lock5", 30689, "门锁", true);
        LockControlActivity lock = lockPage("lock5", 30689);
        lock.findViewById(R.id.button_temporary_password).performClick();
        Intent list = ControlPages.next(lock);
        assertEquals(LockTemporaryPasswordActivity.class.getName(), list.getComponent().getClassName());
        ControlPages.show(list);
    }
}
