package com.zenritor.community.feature.user.elder.alarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Switch;

import androidx.recyclerview.widget.RecyclerView;

import com.evrerel.universalapp.smarthome.control.ControlPages;
import com.evrerel.universalapp.zhangting.RouterEntranceActivity;
import com.evrerel.universalapp.webview.IndexWebViewActivity;
import com.google.gson.JsonObject;
import com.zenritor.community.R;
import com.zenritor.community.ScreenText;
import com.zenritor.community.feature.user.elder.alarm.ui.AlarmPhoneSettingActivity;
import com.zenritor.community.feature.user.elder.alarm.ui.AlarmTimeSettingActivity;
import com.zenritor.community.feature.user.elder.alarm.ui.DoorAlarmActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.server.DoorAlarm;
import standin.server.StandInServer;

/** Elder security's door-lock alarms: the lock list, the alarm phone, the alarm duration and the switch. */
@RunWith(RobolectricTestRunner.class)
public class DoorAlarmTest {

    @BeforeClass
    public static void startServer() {
        StandInServer.start();
    }

    /** A resident past the splash, which also logs in to the smart-home cloud (where the alarm service is). */
    private static void resident(String mobile) throws Exception {
        com.evrerel.universalapp.zhangting.SmartHomeEntryTest.residentPastTheSplash(mobile);
    }

    private static DoorAlarmActivity alarms() throws Exception {
        DoorAlarmActivity screen = Robolectric.buildActivity(DoorAlarmActivity.class).setup().get();
        assertTrue(ScreenText.idleUntil(() -> ScreenText.visibleTexts(screen.getWindow().getDecorView()).contains("大门锁"), 5_000));
        return screen;
    }

    private static RecyclerView.ViewHolder row(DoorAlarmActivity screen) {
        RecyclerView list = screen.binding.recycler;
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        return list.findViewHolderForAdapterPosition(0);
    }

    @Test
    public void theAlarmPhoneIsSetFromTheMenuForAllLocks() throws Exception {
        resident("13800000501");
        JsonObject lock = DoorAlarm.addLock("13800000501", "lock-1", "大门锁");
        DoorAlarmActivity screen = alarms();
        assertTrue(ScreenText.visibleTexts(screen.getWindow().getDecorView()).contains("手机号：未设置"));

        screen.onTopBarRightClick(null);
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_phone_setting).performClick();
        AlarmPhoneSettingActivity phone = Robolectric.buildActivity(AlarmPhoneSettingActivity.class,
                shadowOf(screen).getNextStartedActivity()).setup().get();
        assertEquals("当前手机号：未设置", phone.binding.tvPhoneTitle.getText().toString());
        assertEquals("13800000501", phone.binding.etPhone.getText().toString());

        phone.binding.etPhone.setText("1390000");
        phone.binding.btSubmit.performClick();
        assertEquals("请填写正确的手机号！", ShadowToast.getTextOfLatestToast());
        phone.binding.etPhone.setText("13900000501");
        phone.binding.btSubmit.performClick();
        assertTrue(ScreenText.idleUntil(phone::isFinishing, 5_000));
        assertEquals("13900000501", DoorAlarm.config(lock).get("assertPhone").getAsString());
    }

    @Test
    public void withTheServiceOpenALocksDurationIsSetAndItsAlarmSwitchedOn() throws Exception {
        resident("13800000502");
        JsonObject service = new JsonObject(); // a device of the resident's with the alarm service
        service.addProperty("owner", "13800000502");
        service.addProperty("service", "zhgj");
        synchronized (StandInServer.state()) {
            StandInServer.state().devices.put("zhgj-13800000502", service);
        }
        JsonObject lock = DoorAlarm.addLock("13800000502", "lock-2", "大门锁");
        DoorAlarm.config(lock).addProperty("assertPhone", "13900000502");
        DoorAlarmActivity screen = alarms();
        assertTrue(ScreenText.idleUntil(() -> screen.initViewModel().isSecurityOpen.get(), 5_000));

        Switch toggle = row(screen).itemView.findViewById(R.id.bt_switch_state);
        toggle.setChecked(true); // no duration yet: flipped back, and asked for one
        assertFalse(toggle.isChecked());
        assertTrue(ScreenText.visibleTexts(ShadowDialog.getLatestDialog()).contains("请设置告警时长"));

        row(screen).itemView.findViewById(R.id.cl_alarm_list).performClick();
        AlarmTimeSettingActivity time = Robolectric.buildActivity(AlarmTimeSettingActivity.class,
                shadowOf(screen).getNextStartedActivity()).setup().get();
        time.onClick(2); // 12 hours
        time.binding.btSubmit.performClick();
        assertTrue(ScreenText.idleUntil(time::isFinishing, 5_000));
        assertEquals(12, DoorAlarm.config(lock).get("time").getAsInt());

        DoorAlarmActivity again = alarms();
        assertTrue(ScreenText.idleUntil(() -> again.initViewModel().isSecurityOpen.get(), 5_000));
        ((Switch) row(again).itemView.findViewById(R.id.bt_switch_state)).setChecked(true);
        assertTrue(ScreenText.idleUntil(() -> "1".equals(DoorAlarm.config(lock).get("switchStatus").getAsString()), 5_000));
    }

    @Test
    public void withoutTheServiceTheSwitchOffersToOpenIt() throws Exception {
        resident("13800000503");
        DoorAlarm.addLock("13800000503", "lock-3", "大门锁");
        DoorAlarmActivity screen = alarms();
        ScreenText.idleUntil(() -> false, 300);
        Switch toggle = row(screen).itemView.findViewById(R.id.bt_switch_state);
        toggle.setChecked(true);
        assertFalse(toggle.isChecked());
        assertTrue(ScreenText.visibleTexts(ShadowDialog.getLatestDialog()).toString(),
                ScreenText.visibleTexts(ShadowDialog.getLatestDialog()).contains("您还未开通告警服务，开通短信服务后可接收门锁告警短信"));

        // the screen's open-security button: the service's page, through the smart-home SDK's web view route
        screen.binding.clAnfangtong.performClick();
        Intent entry = ControlPages.next(screen, i -> i.getComponent() != null
                && RouterEntranceActivity.class.getName().equals(i.getComponent().getClassName()));
        Intent web = ControlPages.next(Robolectric.buildActivity(RouterEntranceActivity.class, entry).setup().get());
        assertEquals(IndexWebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://service.example:8017/gdOrderAPP/index.html#/?token=${token}", web.getStringExtra("url"));
    }
}
