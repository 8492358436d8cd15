package com.zenritor.community.feature.user.elder.robot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.zenritor.community.Community;
import com.zenritor.community.R;
import com.zenritor.community.ScreenText;
import com.zenritor.community.bean.remote.rsp.UserInfo;
import com.zenritor.community.feature.user.elder.robot.ui.ContactsDisplayActivity;
import com.zenritor.community.feature.user.elder.robot.ui.EditContactActivity;
import com.zenritor.community.feature.user.elder.robot.ui.EditReminderActivity;
import com.zenritor.community.feature.user.elder.robot.ui.ElderCareActivity;
import com.zenritor.community.feature.user.elder.robot.ui.ReminderManagementActivity;

import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.server.ElderCare;
import standin.server.StandInServer;
import standin.server.StandInState;

/** Elder care (after the robot is bound): the elder's contacts and address, and the robot's reminders. */
@RunWith(RobolectricTestRunner.class)
public class ElderCareTest {

    @BeforeClass
    public static void startServer() {
        StandInServer.start();
    }

    /** A resident logged in as the splash leaves one; returns the elder-care entry screen. */
    private static ElderCareActivity elderCare(String mobile) {
        StandInState.Account account = StandInServer.state().account(mobile);
        account.housesAddress = "幸福小区3栋501";
        UserInfo.UserBean user = new UserInfo.UserBean();
        user.setMobile(mobile);
        user.setUserType(2);
        Community.getInstance().getUserState().setToken(StandInServer.state().issueToken(mobile));
        Community.getInstance().getUserState().setUserInfo(user);
        return Robolectric.buildActivity(ElderCareActivity.class).setup().get();
    }

    private static Activity open(Activity from) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        @SuppressWarnings("unchecked")
        Class<? extends Activity> c = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(c, intent).setup().get();
    }

    private static String texts(View root) {
        return String.join("|", ScreenText.visibleTexts(root));
    }

    private static boolean shows(Activity a, String text) throws InterruptedException {
        return ScreenText.idleUntil(() -> texts(a.getWindow().getDecorView()).contains(text), 5_000);
    }

    /** Clicks the view of the dialog that shows {@code text}. */
    private static void clickInDialog(String text) throws InterruptedException {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ScreenText.idleUntil(() -> ScreenText.visibleTexts(dialog).contains(text), 2_000);
        assertTrue(ScreenText.visibleTexts(dialog).toString(), click(dialog.getWindow().getDecorView(), text));
    }

    private static boolean click(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            for (View c = v; c != null; c = c.getParent() instanceof View ? (View) c.getParent() : null) {
                if (c.hasOnClickListeners()) {
                    return c.performClick();
                }
            }
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (click(((ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void contactsAreSetUpFromTheFamilyAndDeletedAfterConfirming() throws Exception {
        ElderCare.hotline = "4008001234";
        ElderCare.addFamilyMember("13800000401", "李小明", "13900000001");
        ElderCareActivity entry = elderCare("13800000401");
        entry.findViewById(R.id.cl_contact).performClick();
        ContactsDisplayActivity contacts = (ContactsDisplayActivity) open(entry);
        assertTrue(ScreenText.idleUntil(() -> contacts.initViewModel().address.getValue() != null
                && contacts.initViewModel().phone.getValue() != null, 5_000));

        contacts.binding.btAdd.performClick();
        EditContactActivity edit = (EditContactActivity) open(contacts);
        String form = texts(edit.getWindow().getDecorView());
        assertTrue(form, form.contains("幸福小区3栋501") && form.contains("4008001234"));
        ScreenText.idleUntil(() -> edit.initViewModel().memberList.getValue() != null, 5_000);
        edit.binding.itemFamily.performClick();
        clickInDialog("李小明");
        clickInDialog("确定");
        edit.binding.etNickname.setText("王阿姨");
        edit.binding.etPhone.setText("13900000002");
        edit.binding.tvPropertyNumber.performClick(); // ticks the property office's number
        edit.binding.btnSubmit.performClick();
        assertTrue(ScreenText.idleUntil(edit::isFinishing, 5_000));
        List<JsonObject> stored = ElderCare.CONTACTS.get("13800000401");
        assertEquals("[李小明 13900000001 0, 王阿姨 13900000002 1, 小区物管 4008001234 2]", summary(stored));

        Activity again = Robolectric.buildActivity(ContactsDisplayActivity.class).setup().get();
        assertTrue(shows(again, "王阿姨"));
        RecyclerView list = again.findViewById(R.id.recycler);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv_contact_delete).performClick();
        clickInDialog("是");
        assertTrue(ScreenText.idleUntil(() -> ElderCare.CONTACTS.get("13800000401").size() == 2, 5_000));
        assertFalse(summary(ElderCare.CONTACTS.get("13800000401")).contains("王阿姨"));
    }

    @Test
    public void theElderAddressIsRequired() throws Exception {
        ElderCareActivity entry = elderCare("13800000402");
        StandInServer.state().account("13800000402").housesAddress = "";
        entry.findViewById(R.id.cl_contact).performClick();
        ContactsDisplayActivity contacts = (ContactsDisplayActivity) open(entry);
        ScreenText.idleUntil(() -> contacts.initViewModel().address.getValue() != null, 5_000);
        contacts.binding.btAdd.performClick();
        EditContactActivity edit = (EditContactActivity) open(contacts);
        edit.binding.btnSubmit.performClick();
        assertEquals("老人地址不能为空", ShadowToast.getTextOfLatestToast());
        ScreenText.idleUntil(() -> false, 300);
        assertFalse(edit.isFinishing());
        assertEquals(null, ElderCare.CONTACTS.get("13800000402"));
    }

    @Test
    public void aDailyReminderIsSavedListedAndSwitchedOff() throws Exception {
        ElderCareActivity entry = elderCare("13800000403");
        entry.findViewById(R.id.cl_remind).performClick();
        ReminderManagementActivity reminders = (ReminderManagementActivity) open(entry);
        reminders.binding.ivReminderAdd.performClick();
        EditReminderActivity add = (EditReminderActivity) open(reminders);

        add.binding.btSave.performClick();
        assertEquals("提醒内容不能为空", ShadowToast.getTextOfLatestToast());
        add.binding.etContent.setText("记得吃降压药");
        add.binding.btSave.performClick();
        assertEquals("提醒日期不能为空", ShadowToast.getTextOfLatestToast());
        add.binding.rgChooseCycle.check(R.id.rb_daily);
        add.binding.btSave.performClick();
        assertTrue(ScreenText.idleUntil(add::isFinishing, 5_000));
        JsonObject saved = ElderCare.EVENTS.get("13800000403").get(0);
        assertEquals("记得吃降压药 1 用药提醒", saved.get("eventContent").getAsString() + " "
                + saved.get("eventPeriod").getAsString() + " " + saved.get("eventTitle").getAsString());

        Activity list = Robolectric.buildActivity(ReminderManagementActivity.class).setup().get();
        assertTrue(shows(list, "每天"));
        RecyclerView recycler = list.findViewById(R.id.recycler);
        recycler.measure(0, 0);
        recycler.layout(0, 0, 1000, 2000);
        ((android.widget.Switch) recycler.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.bt_switch_state)).setChecked(false);
        assertTrue(ScreenText.idleUntil(() -> ElderCare.EVENTS.get("13800000403").get(0).get("status").getAsInt() == 1, 5_000));
    }

    @Test
    public void aWeeklyReminderKeepsItsDaysAndIsEditedFromTheList() throws Exception {
        ElderCareActivity entry = elderCare("13800000404");
        entry.findViewById(R.id.cl_remind).performClick();
        ReminderManagementActivity reminders = (ReminderManagementActivity) open(entry);
        reminders.binding.ivReminderAdd.performClick();
        EditReminderActivity add = (EditReminderActivity) open(reminders);
        add.binding.etContent.setText("去医院复诊");
        add.binding.rgChooseCycle.check(R.id.rb_weekly);
        add.binding.tvDate.performClick();
        clickInDialog("周一");
        clickInDialog("周三");
        clickInDialog("确定");
        assertEquals("周一，周三", add.binding.tvDate.getText().toString());
        add.binding.btSave.performClick();
        assertTrue(ScreenText.idleUntil(add::isFinishing, 5_000));
        JsonObject saved = ElderCare.EVENTS.get("13800000404").get(0);
        assertEquals("2 1,3", saved.get("eventPeriod").getAsString() + " " + saved.get("eventDate").getAsString());

        // the list's row opens the reminder in the editor, which saves the change over it
        ReminderManagementActivity list = Robolectric.buildActivity(ReminderManagementActivity.class).setup().get();
        assertTrue(shows(list, "周一，周三"));
        RecyclerView recycler = list.findViewById(R.id.recycler);
        recycler.measure(0, 0);
        recycler.layout(0, 0, 1000, 2000);
        recycler.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.cl_event).performClick();
        EditReminderActivity edit = (EditReminderActivity) open(list);
        assertTrue(shows(edit, "编辑提醒"));
        assertEquals("周一，周三", edit.binding.tvDate.getText().toString());
        edit.binding.etContent.setText("去医院复诊，带病历");
        edit.binding.btSave.performClick();
        assertTrue(ScreenText.idleUntil(edit::isFinishing, 5_000));
        assertEquals(1, ElderCare.EVENTS.get("13800000404").size());
        assertEquals("去医院复诊，带病历 " + saved.get("eventId").getAsString(), ElderCare.EVENTS.get("13800000404").get(0).get("eventContent").getAsString()
                + " " + ElderCare.EVENTS.get("13800000404").get(0).get("eventId").getAsString());
    }

    private static String summary(List<JsonObject> contacts) {
        StringBuilder sb = new StringBuilder("[");
        for (JsonObject c : contacts) {
            sb.append(sb.length() > 1 ? ", " : "").append(c.get("contactName").getAsString()).append(' ')
                    .append(c.get("contactPhone").getAsString()).append(' ').append(c.get("contactType").getAsString());
        }
        return sb.append(']').toString();
    }
}
