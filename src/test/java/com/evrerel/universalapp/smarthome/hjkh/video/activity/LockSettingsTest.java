package com.evrerel.universalapp.smarthome.hjkh.video.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.zenritor.community.Community;
import com.zenritor.community.R;
import com.zenritor.community.ScreenText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.config3.AppConfig;
import app.user.UserInfo2;
import standin.server.StandInServer;

/** A smart lock's and a cat-eye's settings: the emergency number, the temporary password, the cloud intercom's phone. */
@RunWith(RobolectricTestRunner.class)
public class LockSettingsTest {

    private static final String MOBILE = "13800000091";

    @Before
    public void loggedInToTheCameraCloud() {
        StandInServer.start();
        Community.getInstance().initHejiaqin();
        UserInfo2.getInstance().setLoginAccount(MOBILE);
        AppConfig.deviceId = MOBILE;
        android.provider.Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                android.provider.Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
    }

    private static Intent next() throws InterruptedException {
        final Intent[] next = new Intent[1];
        assertTrue(ScreenText.idleUntil(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null, 30_000));
        return next[0];
    }

    private static <T extends Activity> T open(Intent intent, Class<T> expected) {
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    private static Activity host() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void theEmergencyNumberIsSavedForTheLock() throws Exception {
        EditLockEmergencyNumActivity.start(host(), "lock-91", "13800000000");
        EditLockEmergencyNumActivity edit = open(next(), EditLockEmergencyNumActivity.class);
        ((EditText) edit.findViewById(R.id.et_num)).setText("13900000091");
        edit.findViewById(R.id.tv_expand).performClick();

        assertTrue(ScreenText.idleUntil(edit::isFinishing, 30_000));
        assertEquals("13900000091", StandInServer.state().lockSettings.get("lock-91").get("emergencyPhone").getAsString());
    }

    @Test
    public void anEmergencyNumberThatIsNoPhoneNumberIsNotSent() throws Exception {
        EditLockEmergencyNumActivity.start(host(), "lock-92", "");
        EditLockEmergencyNumActivity edit = open(next(), EditLockEmergencyNumActivity.class);
        ((EditText) edit.findViewById(R.id.et_num)).setText("12345");
        edit.findViewById(R.id.tv_expand).performClick();

        assertEquals(edit.getString(R.string.hekanhu_invite_phone_input_error), ShadowToast.getTextOfLatestToast());
        ScreenText.idleUntil(() -> false, 300);
        assertFalse(edit.isFinishing());
        assertFalse(StandInServer.state().lockSettings.containsKey("lock-92"));
    }

    @Test
    public void theTemporaryPasswordIsShownAndCopied() {
        LockTempPasswordActivity.start(host(), "735190", System.currentTimeMillis() + 3_600_000L, "lock-93");
        LockTempPasswordActivity temp = Robolectric.buildActivity(LockTempPasswordActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        assertEquals("735190", ((TextView) temp.findViewById(R.id.tv_temp_pwd)).getText().toString());
        temp.findViewById(R.id.btn_copy).performClick();

        ClipboardManager clipboard = (ClipboardManager) temp.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("735190", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(temp.getString(R.string.hekanhu_copy_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theCloudIntercomBindsAPhoneToTheCatEyeAndShowsIt() throws Exception {
        CloudIntercomActivity.start(host(), "cat-94");
        CloudIntercomActivity intercom = open(next(), CloudIntercomActivity.class);
        intercom.findViewById(R.id.rl_bind_phone).performClick();

        Intent bind = shadowOf(intercom).getNextStartedActivityForResult().intent;
        CloudIntercomBindPhoneActivity phone = open(bind, CloudIntercomBindPhoneActivity.class);
        ((EditText) phone.findViewById(R.id.et_number)).setText("13900000094");
        phone.findViewById(R.id.tv_save).performClick();

        assertTrue(ScreenText.idleUntil(phone::isFinishing, 30_000));
        assertEquals("13900000094", StandInServer.state().lockSettings.get("cat-94").get("cloudTalkPhone").getAsString());
        CloudIntercomActivity reopened = Robolectric.buildActivity(CloudIntercomActivity.class, intercom.getIntent()).setup().get();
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
        StandInServer.state().lockMembers.put("lock-95", members);

        LockMemberActivity.start(host(), "lock-95");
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
}
