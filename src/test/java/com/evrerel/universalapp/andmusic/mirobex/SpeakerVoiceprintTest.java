package com.evrerel.universalapp.andmusic.mirobex;

import static com.evrerel.universalapp.andmusic.mirobex.SpeakerAssistantTest.SN;
import static com.evrerel.universalapp.andmusic.mirobex.SpeakerAssistantTest.mineTab;
import static com.evrerel.universalapp.andmusic.mirobex.SpeakerAssistantTest.open;
import static com.evrerel.universalapp.andmusic.mirobex.SpeakerAssistantTest.shown;
import static com.evrerel.universalapp.andmusic.mirobex.SpeakerAssistantTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import app.speaker.AppResources;

import com.evrerel.universalapp.andmusic.mirobex.contacts.AddFriendsActivity;
import com.evrerel.universalapp.andmusic.mirobex.contacts.EditContactsActivity;
import com.evrerel.universalapp.andmusic.mirobex.contacts.MyFriendsActivity;
import com.evrerel.universalapp.andmusic.mirobex.my.RecordingVoiceprintActivity;
import com.evrerel.universalapp.andmusic.mirobex.my.VoiceprintEditPhoneActivity;
import com.evrerel.universalapp.andmusic.mirobex.my.VoiceprintEditingActivity;
import com.evrerel.universalapp.andmusic.mirobex.web.MiroBexWebViewActivity;
import com.github.lzyzsd.js.BridgeWebView;
import com.evrerel.universalapp.andmusic.mirobex.my.VoiceprintManagementActivity;
import com.zenritor.community.ScreenText;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowToast;

import com.google.gson.JsonObject;

import standin.server.SpeakerPlatform;
import standin.server.StandInServer;

/**
 * The speaker's voiceprints from the "mine" tab's voiceprint entry (reached as SpeakerAssistantTest
 * reaches it): recording one and binding a phone to one; and the speaker's contacts, imported from
 * the phone's.
 */
@RunWith(RobolectricTestRunner.class)
public class SpeakerVoiceprintTest {

    @BeforeClass
    public static void startServer() {
        StandInServer.start();
    }

    private static List<JsonObject> voiceprints() {
        return StandInServer.state().speakerVoiceprints.getOrDefault(SN, new ArrayList<>());
    }

    /** Lets the next tap through ClickThrottle (it ignores a tap within two seconds of the last, app-wide, by the clock). */
    static void throttleOff() throws Exception {
        java.lang.reflect.Field lastTap = app.util2.ClickThrottle.class.getDeclaredField("lastClickTime");
        lastTap.setAccessible(true);
        lastTap.setLong(null, -1_000_000L);
    }

    private static void hold(View v, int action) {
        long now = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 10, 10, 0));
    }

    @Test
    public void aRecordedSampleIsSentToTheSpeakerPlatform() throws Exception {
        VoiceprintManagementActivity voices = tap(mineTab(), "声纹管理", VoiceprintManagementActivity.class);
        RecordingVoiceprintActivity recording = tap(voices, "添加声纹", RecordingVoiceprintActivity.class);
        ((EditText) recording.findViewById(AppResources.IdRes.recording_voiceprint_write_name)).setText("小明");
        ((EditText) recording.findViewById(AppResources.IdRes.recording_voiceprint_write_phone)).setText("1330000");
        recording.findViewById(AppResources.IdRes.recording_voiceprint_button).performClick();
        assertEquals("请输入11位手机号码", ShadowToast.getTextOfLatestToast());
        ((EditText) recording.findViewById(AppResources.IdRes.recording_voiceprint_write_phone)).setText("");
        recording.findViewById(AppResources.IdRes.recording_voiceprint_button).performClick();

        shadowOf(recording.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // the microphone: 8 kHz 16-bit samples of a tone, a read blocking as long as they last
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] audio, int offset, int size, boolean blocking) {
                try {
                    Thread.sleep(Math.max(1, size / 16));
                } catch (InterruptedException e) {
                    return 0;
                }
                for (int i = offset; i + 1 < offset + size; i += 2) {
                    audio[i + 1] = (byte) (40 * Math.sin(i * Math.PI / 18));
                }
                return size;
            }
        });
        View speak = recording.findViewById(AppResources.IdRes.recording_voiceprint_speak);
        java.io.File pcm = new java.io.File(recording.getExternalCacheDir(), "audioRecord.pcm");
        hold(speak, MotionEvent.ACTION_DOWN);
        shown(recording, "松手结束");
        assertTrue(ScreenText.idleUntil(() -> pcm.length() > 0, 10_000));
        hold(speak, MotionEvent.ACTION_UP);
        assertTrue(ScreenText.idleUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            return voiceprints().stream().anyMatch(v -> v.has("samples"));
        }, 10_000));
        JsonObject recorded = voiceprints().stream().filter(v -> v.has("samples")).findFirst().get();
        assertEquals(1, recorded.get("samples").getAsInt());
        assertEquals(false, recorded.get("complete").getAsBoolean());
        shown(recording, "第一次录制成功");
    }

    @Test
    public void onlyAMobileNetworksNumberIsBoundToAVoiceprint() throws Exception {
        MusicHomeMirobexActivity home = mineTab();
        JsonObject voice = SpeakerPlatform.addVoiceprint("SPK01", "v8", "爷爷", "");
        VoiceprintManagementActivity voices = tap(home, "声纹管理", VoiceprintManagementActivity.class);
        VoiceprintEditingActivity editing = tap(voices, "爷爷 的声纹", VoiceprintEditingActivity.class);
        shown(editing, "爷爷");
        throttleOff();
        editing.findViewById(AppResources.IdRes.voiceprint_editing_bind_phone_layout).performClick();
        VoiceprintEditPhoneActivity phone = open(editing, VoiceprintEditPhoneActivity.class);
        EditText number = phone.findViewById(AppResources.IdRes.edit_name);
        number.setText("13300000001");
        phone.findViewById(AppResources.IdRes.completed).performClick();
        // the app's toast has a view of its own
        assertTrue(ScreenText.idleUntil(() -> ShadowToast.getLatestToast() != null
                && ScreenText.visibleTexts(ShadowToast.getLatestToast().getView()).contains("仅支持中国移动号码"), 10_000));
        assertEquals("", voice.get("mobile").getAsString());

        number.setText("13900000008");
        phone.findViewById(AppResources.IdRes.completed).performClick();
        assertTrue(ScreenText.idleUntil(phone::isFinishing, 10_000));
        assertEquals("13900000008", voice.get("mobile").getAsString());
    }

    /** The phone's contacts, as its contacts provider gives them. */
    public static class PhoneContacts extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor rows = new MatrixCursor(projection);
            String[][] contacts = {{"奶奶", "139-0000-0011"}, {"Tom", "+86 139 0000 0012"}};
            for (String[] contact : contacts) {
                Object[] row = new Object[projection.length];
                for (int i = 0; i < projection.length; i++) {
                    row[i] = ContactsContract.CommonDataKinds.Phone.NUMBER.equals(projection[i]) ? contact[1] : contact[0];
                }
                rows.addRow(row);
            }
            return rows;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void thePhonesContactsAreImportedLeavingOutOnesTheSpeakerHas() throws Exception {
        Robolectric.setupContentProvider(PhoneContacts.class, ContactsContract.AUTHORITY);
        MiroBexWebViewActivity help = tap(mineTab(), "使用帮助", MiroBexWebViewActivity.class);
        BridgeWebView[] web = new BridgeWebView[1];
        assertTrue(ScreenText.idleUntil(() -> (web[0] = SpeakerAssistantTest.page(help.getWindow().getDecorView())) != null, 10_000));
        web[0].findHandler("callNativeFunctionAtJS").handler("{\"action\":\"getContact\"}", data -> { });
        MyFriendsActivity friends = open(help, MyFriendsActivity.class);
        friends.findViewById(AppResources.IdRes.add_contacts).performClick();
        EditContactsActivity add = open(friends, EditContactsActivity.class);
        ((EditText) add.findViewById(AppResources.IdRes.edit_name)).setText("奶奶");
        ((EditText) add.findViewById(AppResources.IdRes.edit_phone)).setText("13900000011");
        add.findViewById(AppResources.IdRes.preservation).performClick();
        assertTrue(ScreenText.idleUntil(add::isFinishing, 10_000));

        shadowOf(friends.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        friends.findViewById(AppResources.IdRes.import_contacts).performClick();
        Intent asked = shadowOf(friends).getNextStartedActivity();
        assertEquals(AddFriendsActivity.class.getName(), asked.getComponent().getClassName());
        AddFriendsActivity pick = Robolectric.buildActivity(AddFriendsActivity.class, asked).setup().get();
        shown(pick, "Tom");
        pick.findViewById(AppResources.IdRes.lmport2).performClick();
        pick.findViewById(AppResources.IdRes.lmport).performClick();
        assertTrue(pick.isFinishing());
        shadowOf(friends).receiveResult(asked, shadowOf(pick).getResultCode(), shadowOf(pick).getResultIntent());
        shown(friends, "导入成功1条");
        List<JsonObject> contacts = StandInServer.state().speakerContacts.get(SN);
        assertEquals(2, contacts.size());
        assertEquals("8613900000012", contacts.get(1).get("contactMobile").getAsString());
        shown(friends, "Tom");
    }

    @Test
    public void aContactIsRenamedAndThenDeleted() throws Exception {
        MusicHomeMirobexActivity home = mineTab();
        JsonObject kept = new JsonObject();
        kept.addProperty("cId", 77);
        kept.addProperty("contactName", "舅舅");
        kept.addProperty("contactMobile", "13900000077");
        kept.addProperty("charName", "J");
        StandInServer.state().speakerContacts.put(SN, new java.util.ArrayList<>(java.util.Collections.singletonList(kept)));
        MiroBexWebViewActivity help = tap(home, "使用帮助", MiroBexWebViewActivity.class);
        BridgeWebView[] web = new BridgeWebView[1];
        assertTrue(ScreenText.idleUntil(() -> (web[0] = SpeakerAssistantTest.page(help.getWindow().getDecorView())) != null, 10_000));
        web[0].findHandler("callNativeFunctionAtJS").handler("{\"action\":\"getContact\"}", data -> { });
        MyFriendsActivity friends = open(help, MyFriendsActivity.class);
        EditContactsActivity edit = tap(friends, "舅舅", EditContactsActivity.class);
        ((EditText) edit.findViewById(AppResources.IdRes.edit_name)).setText("小舅");
        edit.findViewById(AppResources.IdRes.preservation).performClick();
        assertTrue(ScreenText.idleUntil(edit::isFinishing, 10_000));
        assertEquals("小舅", StandInServer.state().speakerContacts.get(SN).get(0).get("contactName").getAsString());

        EditContactsActivity again = tap(friends, "小舅", EditContactsActivity.class);
        again.findViewById(AppResources.IdRes.delelte).performClick();
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(AppResources.IdRes.delete).performClick();
        assertTrue(ScreenText.idleUntil(() -> StandInServer.state().speakerContacts.get(SN).isEmpty(), 10_000));
    }
}
