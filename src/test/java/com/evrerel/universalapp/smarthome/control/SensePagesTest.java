package com.evrerel.universalapp.smarthome.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;

import app.lock.countpicker.CountPickerDialog;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.wristband.lexin.WristbandReceiveData;

import com.calrovia.android.ble.core.application.BleDeviceManager;
import com.calrovia.android.ble.core.application.model.BatteryInfo;

import com.evrerel.universalapp.smarthome.control.aboutsensor.AboutSensorActivity;
import com.evrerel.universalapp.smarthome.control.healthdevice.view.tabHealth.HealthDeviceMainActivity2;
import com.evrerel.universalapp.smarthome.control.healthdevice.view.timing.HealthDeviceAddTimerStartActivity;
import com.evrerel.universalapp.smarthome.control.lexin.LeXinWristbandActivity;
import com.evrerel.universalapp.smarthome.devices.lock.temporarypassword.view.LockTemporaryPasswordActivity;
import com.evrerel.universalapp.smarthome.devices.lock.temporarypassword.view.LockTemporaryPasswordAddUserActivity;
import com.evrerel.universalapp.smarthome.devices.lock.temporarypassword.view.LockTemporaryPasswordDetailActivity;
import com.evrerel.universalapp.smarthome.devices.lock.view.LockControlActivity;
import com.google.gson.JsonObject;
import com.zenritor.community.R;
import com.zenritor.community.ScreenText;
import com.evrerel.universalapp.zhangting.SmartHomeEntryTest;

import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.server.LockPasswords;
import standin.server.SmartHomeDevices;
import standin.server.StandInServer;

/** The sensing devices' pages (part sh-sense): renaming from the detail page, health devices, the wristband's battery, temporary passwords. */
@RunWith(RobolectricTestRunner.class)
public class SensePagesTest {

    @BeforeClass
    public static void startServer() {
        StandInServer.start();
        ControlPages.control("senp", 30513, "<controlType>13</controlType><deviceType>TYPE_BLOODPRESS</deviceType>"
                + "<healthDeviceControlParameter><bloodPressureHigh>bloodPressureHigh</bloodPressureHigh></healthDeviceControlParameter>");
    }

    @After
    public void closePages() throws Exception {
        ControlPages.closeAll();
        // the wristband page starts the BLE SDK, which outlives it
        BleDeviceManager.getDefaultManager().releaseResource();
        // the brand's catalogue that a test loaded is not the next one's
        ControlPages.noCatalogueCached();
    }

    private static String desc(JsonObject device) {
        synchronized (StandInServer.state()) {
            return device.get("desc").getAsString();
        }
    }

    /** The rename pop-up of a seeded device's detail page, with {@code name} typed in and confirmed. */
    private static PopupWindow rename(String id, String name) throws Exception {
        Activity curtain = ControlPages.show(ControlPages.open(id, 30788));
        curtain.findViewById(R.id.image_view_common_title_bar_more).performClick();
        AboutSensorActivity about = ControlPages.show(ControlPages.next(curtain));
        about.findViewById(R.id.layout_sensor_rename).performClick();
        PopupWindow popup = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        ((EditText) ((ViewGroup) popup.getContentView()).getChildAt(0)).setText(name);
        assertTrue(ApplianceSubPagesTest.click(popup.getContentView(), about.getString(android.R.string.ok)));
        return popup;
    }

    @Test
    public void theDetailPageRenamesTheDeviceToAtMost40Characters() throws Exception {
        JsonObject device = ControlPages.seed("curr1", 30788, "窗帘", true, "curtainStatus", "2");
        String longName = "卧室窗帘abcdefghijklmnopqrstuvwxyz0123456789XYZ";
        PopupWindow popup = rename("curr1", "  " + longName + "  ");
        assertTrue(ScreenText.idleUntil(() -> longName.substring(0, 40).equals(desc(device)), 5_000));
        assertTrue(!popup.isShowing());
    }

    @Test
    public void aBlankNameIsRefused() throws Exception {
        JsonObject device = ControlPages.seed("curr2", 30788, "窗帘", true, "curtainStatus", "2");
        PopupWindow popup = rename("curr2", "   ");
        ScreenText.idleUntil(() -> false, 300);
        assertTrue(popup.isShowing());
        assertEquals("窗帘", desc(device));
    }

    /** The health page of a seeded blood-pressure monitor (control type 13 in its brand's control XML). */
    private static HealthDeviceMainActivity2 monitor(String id, boolean online) throws Exception {
        ControlPages.seed(id, 30513, "血压计", online);
        HealthDeviceMainActivity2 health = BrandDevicesTest.page(id, 30513);
        assertTrue(ScreenText.visibleTexts(health.getWindow().getDecorView()).contains("血压计"));
        return health;
    }

    @Test
    public void aBloodPressureMonitorAddsTwoMeasuringTimersAndListsBoth() throws Exception {
        HealthDeviceMainActivity2 health = monitor("bp1", true);
        ViewGroup tabs = health.findViewById(R.id.linear_layout_main_bottom_bar);
        assertEquals(2, tabs.getChildCount());
        tabs.getChildAt(1).performClick();
        ScreenText.idleUntil(() -> false, 300);
        int[] days = {R.id.clock_monday_cb, R.id.clock_tuesday_cb};
        for (int added = 1; added <= days.length; added++) {
            health.findViewById(R.id.image_view_common_title_bar_add).performClick();
            Intent add = ControlPages.next(health);
            assertEquals(HealthDeviceAddTimerStartActivity.class.getName(), add.getComponent().getClassName());
            HealthDeviceAddTimerStartActivity timer = ControlPages.show(add);
            timer.findViewById(days[added - 1]).performClick();
            timer.findViewById(R.id.toolbar_save_edit_tv).performClick();
            int count = added;
            assertTrue(ScreenText.idleUntil(() -> {
                synchronized (StandInServer.state()) {
                    List<JsonObject> tasks = StandInServer.state().timeTasks.get(ControlPages.OWNER);
                    return tasks != null && tasks.size() == count && "bp1".equals(tasks.get(count - 1).get("deviceId").getAsString());
                }
            }, 5_000));
            assertTrue(ScreenText.idleUntil(timer::isFinishing, 3_000));
            shadowOf(health).receiveResult(add, Activity.RESULT_OK, null);
        }
        // the timer tab's list shows a row for each timer, its time and its switch
        androidx.recyclerview.widget.RecyclerView list = health.findViewById(R.id.rcl_timing);
        assertTrue(ScreenText.idleUntil(() -> ControlPages.laidOut(list) && list.getChildCount() == 2
                && list.getChildAt(0).findViewById(R.id.timing_switch_btn) != null, 30_000));
        for (int row = 0; row < 2; row++) {
            assertTrue(((TextView) list.getChildAt(row).findViewById(R.id.timing)).getText().length() > 0);
            assertTrue(list.getChildAt(row).getHeight() < list.getHeight() / 2);
        }
    }

    @Test
    public void theWristbandShowsTheBatteryItReports() throws Exception {
        ControlPages.seed("band2", 501951, "手环", true);
        LeXinWristbandActivity band = ControlPages.show(ControlPages.open("band2", 501951));
        // the BLE SDK hands the band's battery reading to the page's presenter
        BatteryInfo battery = new BatteryInfo();
        battery.setBatteryPercent(80);
        EventBus.getDefault().post(new WristbandReceiveData(battery));
        TextView count = band.findViewById(R.id.tv_battery_count);
        assertTrue(ScreenText.idleUntil(() -> "80%".equals(count.getText().toString()), 3_000));
    }

    @Test
    public void anEzvizLockAddsATemporaryPassword() throws Exception {
        JsonObject device = ControlPages.seed("lockt1", 30689, "门锁", true);
        LockControlActivity lock = ControlPages.show(ControlPages.dispatch("lockt1", 30689, ControlPages.model(14, "TYPE_LOCK"), 1));
        ShadowDialog.getLatestDialog().findViewById(R.id.text_agree).performClick();
        lock.findViewById(R.id.button_temporary_password).performClick();
        LockTemporaryPasswordActivity list = ControlPages.show(ControlPages.next(lock));
        list.findViewById(R.id.image_view_common_title_bar_add).performClick();
        Intent form = ControlPages.next(list);
        assertEquals(LockTemporaryPasswordDetailActivity.class.getName(), form.getComponent().getClassName());
        LockTemporaryPasswordDetailActivity detail = ControlPages.show(form);

        // the user, added by hand
        detail.findViewById(R.id.tv_user_name_select).performClick();
        assertTrue(ApplianceSubPagesTest.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "手动添加"));
        Intent addUser = ControlPages.next(detail);
        LockTemporaryPasswordAddUserActivity user = ControlPages.show(addUser);
        ((EditText) user.findViewById(R.id.ed_name)).setText("张三");
        ((EditText) user.findViewById(R.id.ed_phone)).setText("13800000099");
        user.findViewById(R.id.text_view_title_bar_save).performClick();
        assertTrue(user.isFinishing());
        shadowOf(detail).receiveResult(addUser, shadowOf(user).getResultCode(), shadowOf(user).getResultIntent());
        TextView userName = detail.findViewById(R.id.tv_user_name_select);
        assertTrue(ScreenText.idleUntil(() -> "张三".equals(userName.getText().toString()), 3_000));

        // its time window, as the date picker hands it back, and its count
        long now = System.currentTimeMillis();
        detail.onTimeSelect(new Date(now + 3_600_000L), detail.findViewById(R.id.tv_user_time_stat));
        detail.onTimeSelect(new Date(now + 86_400_000L), detail.findViewById(R.id.tv_user_time_end));
        detail.findViewById(R.id.tv_user_count).performClick();
        ScreenText.idleUntil(() -> false, 200);
        CountPickerDialog count = (CountPickerDialog) detail.getSupportFragmentManager().findFragmentByTag("dialog.socket.timer.open");
        count.getDialog().findViewById(R.id.toolbar_save_edit_tv).performClick();
        TextView times = detail.findViewById(R.id.tv_user_count);
        assertTrue(ScreenText.idleUntil(() -> times.getText().length() > 0, 3_000));

        detail.findViewById(R.id.text_view_title_bar_save).performClick();
        // the user goes to the lock's properties, then the password to the lock
        assertTrue(ScreenText.idleUntil(() -> SmartHomeDevices.property(device, "ezviz.tmpPwdNote", null) != null
                && ApplianceControlTest.value(device, "ezviz.tmpPwdInfo") != null, 10_000));
        assertTrue(ScreenText.idleUntil(detail::isFinishing, 3_000));
    }

    @Test
    public void aStartPickedAfterTheEndIsNotKeptForTheTemporaryPassword() throws Exception {
        ControlPages.seed("lockt3", 30689, "门锁", true);
        LockControlActivity lock = ControlPages.show(ControlPages.dispatch("lockt3", 30689, ControlPages.model(14, "TYPE_LOCK"), 1));
        ShadowDialog.getLatestDialog().findViewById(R.id.text_agree).performClick();
        lock.findViewById(R.id.button_temporary_password).performClick();
        LockTemporaryPasswordActivity list = ControlPages.show(ControlPages.next(lock));
        list.findViewById(R.id.image_view_common_title_bar_add).performClick();
        LockTemporaryPasswordDetailActivity detail = ControlPages.show(ControlPages.next(list));
        detail.findViewById(R.id.tv_user_name_select).performClick();
        assertTrue(ApplianceSubPagesTest.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "手动添加"));
        Intent addUser = ControlPages.next(detail);
        LockTemporaryPasswordAddUserActivity user = ControlPages.show(addUser);
        ((EditText) user.findViewById(R.id.ed_name)).setText("王五");
        ((EditText) user.findViewById(R.id.ed_phone)).setText("13800000088");
        user.findViewById(R.id.text_view_title_bar_save).performClick();
        shadowOf(detail).receiveResult(addUser, shadowOf(user).getResultCode(), shadowOf(user).getResultIntent());
        TextView userName = detail.findViewById(R.id.tv_user_name_select);
        assertTrue(ScreenText.idleUntil(() -> "王五".equals(userName.getText().toString()), 3_000));
        detail.findViewById(R.id.tv_user_count).performClick();
        ScreenText.idleUntil(() -> false, 200);
        ((CountPickerDialog) detail.getSupportFragmentManager().findFragmentByTag("dialog.socket.timer.open"))
                .getDialog().findViewById(R.id.toolbar_save_edit_tv).performClick();
        TextView times = detail.findViewById(R.id.tv_user_count);
        assertTrue(ScreenText.idleUntil(() -> times.getText().length() > 0, 3_000));

        // the end first, then a start after it, which is refused: the form has no start
        long now = System.currentTimeMillis();
        detail.onTimeSelect(new Date(now + 3_600_000L), detail.findViewById(R.id.tv_user_time_end));
        detail.onTimeSelect(new Date(now + 86_400_000L), detail.findViewById(R.id.tv_user_time_stat));
        detail.findViewById(R.id.text_view_title_bar_save).performClick();
        assertTrue(ScreenText.idleUntil(() -> "请填写所有信息".equals(ShadowToast.getTextOfLatestToast()), 3_000));
    }

    @Test
    public void theSecondDayOnTheTemporaryPasswordsDateWheelIsTomorrow() throws Exception {
        ControlPages.seed("lockt4", 30689, "门锁", true);
        LockControlActivity lock = ControlPages.show(ControlPages.dispatch("lockt4", 30689, ControlPages.model(14, "TYPE_LOCK"), 1));
        ShadowDialog.getLatestDialog().findViewById(R.id.text_agree).performClick();
        lock.findViewById(R.id.button_temporary_password).performClick();
        LockTemporaryPasswordActivity list = ControlPages.show(ControlPages.next(lock));
        list.findViewById(R.id.image_view_common_title_bar_add).performClick();
        LockTemporaryPasswordDetailActivity detail = ControlPages.show(ControlPages.next(list));

        // the end's wheel runs from today to a year later: its second day is tomorrow
        detail.findViewById(R.id.tv_user_time_end).performClick();
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        android.widget.NumberPicker wheel = (android.widget.NumberPicker)
                ((ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1);
        wheel.setValue(1);
        assertTrue(ApplianceSubPagesTest.click(dialog.getWindow().getDecorView(), detail.getString(R.string.ok)));
        java.util.Calendar tomorrow = java.util.Calendar.getInstance();
        tomorrow.add(java.util.Calendar.DAY_OF_YEAR, 1);
        String end = ((TextView) detail.findViewById(R.id.tv_user_time_end)).getText().toString();
        assertTrue(end, end.startsWith(new java.text.SimpleDateFormat("yyyy/MM/dd").format(tomorrow.getTime())));
    }

    @Test
    public void anEzvizLocksTemporaryPasswordIsSentByTextAndDeleted() throws Exception {
        String entry = "{\"ezviz.tmpPwdId\":1,\"ezviz.tmpPwdKey\":\"654321\",\"ezviz.tmpPwdStartTime\":\"2020-01-01 00:00:00\","
                + "\"ezviz.tmpPwdEndTime\":\"2099-01-01 00:00:00\",\"ezviz.tmpPwdNum\":\"5\",\"ezviz.tmpPwdNumAvailable\":\"5\",\"ezviz.tmpPwdNote\":\"7\"}";
        JsonObject device = ControlPages.seed("lockt2", 30689, "门锁", true, "ezviz.tmpPwdInfo", "[" + entry + "]");
        // the password's user, as the add page keeps it in the lock's properties
        JsonObject user = new JsonObject();
        user.addProperty("name", "ezviz.tmpPwdNote");
        user.addProperty("index", "7");
        user.addProperty("value", "李四:13800000077");
        synchronized (StandInServer.state()) {
            device.add("properties", new com.google.gson.JsonArray());
            device.getAsJsonArray("properties").add(user);
        }
        LockControlActivity lock = ControlPages.show(ControlPages.dispatch("lockt2", 30689, ControlPages.model(14, "TYPE_LOCK"), 1));
        ShadowDialog.getLatestDialog().findViewById(R.id.text_agree).performClick();
        lock.findViewById(R.id.button_temporary_password).performClick();
        LockTemporaryPasswordActivity page = ControlPages.show(ControlPages.next(lock));
        androidx.recyclerview.widget.RecyclerView list = page.findViewById(R.id.list_temporary_password);
        assertTrue(ScreenText.idleUntil(() -> ControlPages.laidOut(list) && ScreenText.visibleTexts(list).contains("李四"), 30_000));

        // a tap sends the password to the user's phone once confirmed
        list.getChildAt(0).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok_btn).performClick();
        assertTrue(ScreenText.idleUntil(() -> LockPasswords.textsTo("13800000077").size() == 1, 10_000));
        assertEquals("654321", LockPasswords.textsTo("13800000077").get(0).getAsJsonObject().get("params").getAsString());

        // a long press deletes it from the lock, and the list loses it
        list.getChildAt(0).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok_btn).performClick();
        assertTrue(ScreenText.idleUntil(() -> "[]".equals(ApplianceControlTest.value(device, "ezviz.tmpPwdInfo")), 10_000));
        assertTrue(ScreenText.idleUntil(() -> ControlPages.laidOut(list) && !ScreenText.visibleTexts(list).contains("李四"), 30_000));
    }

    @Test
    public void aHealthPageOpenedWithoutItsControlModelCloses() throws Exception {
        SmartHomeEntryTest.residentPastTheSplash();
        Intent page = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), HealthDeviceMainActivity2.class)
                .putExtra("device.id", "bp9").putExtra("device.type.id", 30513);
        ActivityController<HealthDeviceMainActivity2> health = Robolectric.buildActivity(HealthDeviceMainActivity2.class, page).create();
        assertTrue(health.get().isFinishing());
        health.destroy();
    }
}
