package com.evrerel.universalapp.smarthome.hjkh.video.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.evrerel.universalapp.smarthome.control.ControlPages;
import com.zenritor.community.R;
import com.zenritor.community.ScreenText;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.server.StandInServer;

/**
 * A smart lock's and a cat-eye's settings: the emergency number, the lock's members, the cloud intercom's
 * phone, from their settings as the app opens them (LockRecordsTest.lockSettings, catEyeSettings).
 */
@RunWith(RobolectricTestRunner.class)
public class LockSettingsTest {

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

    private static Intent next() throws InterruptedException {
        final Intent[] next = new Intent[1];
        assertTrue(ScreenText.idleUntil(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null, 30_000));
        return next[0];
    }

    private static <T extends Activity> T open(Intent intent, Class<T> expected) throws Exception {
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return ControlPages.show(intent);
    }

    /** Lock MAC's settings → its forced-unlock alarms → the emergency number's editor. */
    private static EditLockEmergencyNumActivity emergencyNumberOf(String mac) throws Exception {
        LockRecordsTest.lockSettings(mac, "18").findViewById(R.id.tv_force_unlock).performClick();
        ForceUnlockAlarmActivity alarm = open(next(), ForceUnlockAlarmActivity.class);
        alarm.findViewById(R.id.rl_emergency_num).performClick();
        return open(next(), EditLockEmergencyNumActivity.class);
    }

    @Test
    public void theEmergencyNumberIsSavedForTheLock() throws Exception {
        EditLockEmergencyNumActivity edit = emergencyNumberOf("lock91");
        ((EditText) edit.findViewById(R.id.et_num)).setText("13900000091");
        edit.findViewById(R.id.tv_expand).performClick();

        assertTrue(ScreenText.idleUntil(edit::isFinishing, 30_000));
        assertEquals("13900000091", StandInServer.state().lockSettings.get("lock91").get("emergencyPhone").getAsString());
    }

    @Test
    public void anEmergencyNumberThatIsNoPhoneNumberIsNotSent() throws Exception {
        EditLockEmergencyNumActivity edit = emergencyNumberOf("lock92");
        ((EditText) edit.findViewById(R.id.et_num)).setText("12345");
        edit.findViewById(R.id.tv_expand).performClick();

        assertEquals(edit.getString(R.string.hekanhu_invite_phone_input_error), ShadowToast.getTextOfLatestToast());
        ScreenText.idleUntil(() -> false, 300);
        assertFalse(edit.isFinishing());
        assertFalse(StandInServer.state().lockSettings.containsKey("lock92"));
    }

    @Test
    public void theCloudIntercomBindsAPhoneToTheCatEyeAndShowsIt() throws Exception {
        LockRecordsTest.catEyeSettings("cat94", "18").findViewById(R.id.rl_cloud_intercom).performClick();
        CloudIntercomActivity intercom = open(next(), CloudIntercomActivity.class);
        intercom.findViewById(R.id.rl_bind_phone).performClick();

        Intent bind = shadowOf(intercom).getNextStartedActivityForResult().intent;
        CloudIntercomBindPhoneActivity phone = open(bind, CloudIntercomBindPhoneActivity.class);
        ((EditText) phone.findViewById(R.id.et_number)).setText("13900000094");
        phone.findViewById(R.id.tv_save).performClick();

        assertTrue(ScreenText.idleUntil(phone::isFinishing, 30_000));
        assertEquals("13900000094", StandInServer.state().lockSettings.get("cat94").get("cloudTalkPhone").getAsString());
        CloudIntercomActivity reopened = ControlPages.show(intercom.getIntent());
        TextView shown = reopened.findViewById(R.id.tv_bind_phone);
        assertTrue(ScreenText.idleUntil(() -> "13900000094".contentEquals(shown.getText()), 30_000));
    }

    @Test
    public void theLocksMembersAreListedByNicknameOrPaddedNumberAndOneIsRenamedFromItsRow() throws Exception {
        com.google.gson.JsonArray members = new com.google.gson.JsonArray();
        com.google.gson.JsonObject numbered = new com.google.gson.JsonObject();
        numbered.addProperty("userNumber", "7");
        numbered.addProperty("userNick", "");
        numbered.add("pwdTypeList", new com.google.gson.JsonArray());
        members.add(numbered);
        com.google.gson.JsonObject named = new com.google.gson.JsonObject();
        named.addProperty("userNumber", "12");
        named.addProperty("userNick", "爸爸");
        named.add("pwdTypeList", new com.google.gson.JsonArray());
        members.add(named);
        StandInServer.state().lockMembers.put("lock95", members);

        LockRecordsTest.lockSettings("lock95", "18").findViewById(R.id.tv_member_manage).performClick();
        LockMemberActivity list = open(next(), LockMemberActivity.class);
        android.view.View root = list.getWindow().getDecorView();
        assertTrue(ScreenText.idleUntil(() -> {
            root.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                    android.view.View.MeasureSpec.makeMeasureSpec(1920, android.view.View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 1920);
            java.util.List<String> texts = ScreenText.visibleTexts(root);
            return texts.contains("007") && texts.contains("爸爸");
        }, 30_000));

        // a member's row opens its name editor, which renames it on the lock
        ((androidx.recyclerview.widget.RecyclerView) list.findViewById(R.id.rv_member)).getChildAt(1).performClick();
        EditMemberNameActivity edit = open(next(), EditMemberNameActivity.class);
        ((EditText) edit.findViewById(R.id.et_member_name)).setText("妈妈");
        edit.getExpandView().performClick();
        assertTrue(ScreenText.idleUntil(edit::isFinishing, 30_000));
        assertEquals("妈妈", members.get(1).getAsJsonObject().get("userNick").getAsString());
    }

    @Test
    public void aLockMemberNumberedFromOneHundredUpIsListedByItsThreeDigits() throws Exception {
        com.google.gson.JsonArray members = new com.google.gson.JsonArray();
        com.google.gson.JsonObject numbered = new com.google.gson.JsonObject();
        numbered.addProperty("userNumber", "123");
        numbered.addProperty("userNick", "");
        numbered.add("pwdTypeList", new com.google.gson.JsonArray());
        members.add(numbered);
        StandInServer.state().lockMembers.put("lock96", members);

        LockRecordsTest.lockSettings("lock96", "18").findViewById(R.id.tv_member_manage).performClick();
        LockMemberActivity list = open(next(), LockMemberActivity.class);
        android.view.View root = list.getWindow().getDecorView();
        assertTrue(ScreenText.idleUntil(() -> {
            root.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                    android.view.View.MeasureSpec.makeMeasureSpec(1920, android.view.View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 1920);
            return ScreenText.visibleTexts(root).contains("123");
        }, 30_000));
        assertFalse(ScreenText.visibleTexts(root).contains("0123"));
    }
}
