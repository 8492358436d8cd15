package com.evrerel.universalapp.smarthome.hjkh.video.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zenritor.community.Community;
import com.zenritor.community.R;
import com.zenritor.community.ScreenText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.config3.AppConfig;
import app.user.UserInfo2;
import standin.server.StandInServer;

/**
 * What a camera does for the family: the members it recognises and the hours it alarms when they
 * are seen, and the music recorded for its reminders.
 */
@RunWith(RobolectricTestRunner.class)
public class CameraFamilyTest {

    private static final String MOBILE = "13800000121";

    @Before
    public void loggedInToTheCameraCloud() {
        StandInServer.start();
        Community.getInstance().initHejiaqin();
        UserInfo2.getInstance().setLoginAccount(MOBILE);
        AppConfig.deviceId = MOBILE;
        android.provider.Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                android.provider.Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
    }

    private static <T extends Activity> T open(Class<T> expected) throws InterruptedException {
        final Intent[] next = new Intent[1];
        assertTrue(ScreenText.idleUntil(() -> {
            Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            next[0] = i != null && i.getComponent().getClassName().equals(expected.getName()) ? i : next[0];
            return next[0] != null;
        }, 30_000));
        return Robolectric.buildActivity(expected, next[0]).setup().get();
    }

    private static View laidOut(Activity screen) {
        View root = screen.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        return root;
    }

    @Test
    public void aMembersAlarmIsListedAndTurnedOff() throws Exception {
        JsonObject member = new JsonObject();
        member.addProperty("person_id", "p-121");
        member.addProperty("person_name", "奶奶");
        member.addProperty("enable", true);
        JsonArray times = new JsonArray();
        JsonObject hours = new JsonObject();
        hours.addProperty("week", "1,2,3,4,5");
        hours.addProperty("start_time", "08:00");
        hours.addProperty("end_time", "18:00");
        times.add(hours);
        member.add("time", times);
        StandInServer.state().familyDetection.computeIfAbsent("cam-121", k -> new java.util.LinkedHashMap<>()).put("p-121", member);

        FamilyMemberAlarmActivity.start(Robolectric.buildActivity(Activity.class).setup().get(), "cam-121");
        FamilyMemberAlarmActivity members = open(FamilyMemberAlarmActivity.class);
        assertTrue(ScreenText.idleUntil(() -> ScreenText.visibleTexts(laidOut(members)).contains("奶奶"), 30_000));
        ((RecyclerView) members.findViewById(R.id.rcy_family_member)).getChildAt(0).performClick();

        FamilyAlarmTimeConfigActivity config = open(FamilyAlarmTimeConfigActivity.class);
        assertTrue(ScreenText.visibleTexts(laidOut(config)).contains("1,2,3,4,5 08:00-18:00"));
        CompoundButton enable = config.findViewById(R.id.switch_member_alarm);
        assertTrue(enable.isChecked());
        enable.performClick();
        config.findViewById(R.id.tv_save).performClick();

        assertTrue(ScreenText.idleUntil(config::isFinishing, 30_000));
        assertFalse(member.get("enable").getAsBoolean());
        assertEquals("08:00", member.getAsJsonArray("time").get(0).getAsJsonObject().get("start_time").getAsString());
    }

    @Test
    public void recordedMusicIsListedAndALongPressDeletesIt() throws Exception {
        JsonObject song = new JsonObject();
        song.addProperty("musicId", "m-122");
        song.addProperty("name", "起床歌");
        song.addProperty("duration", 12);
        StandInServer.state().userMusic.computeIfAbsent(MOBILE, k -> new java.util.LinkedHashMap<>()).put("m-122", song);

        CustomMusicListActivity.start(Robolectric.buildActivity(Activity.class).setup().get(), "cam-122");
        CustomMusicListActivity music = open(CustomMusicListActivity.class);
        assertTrue(ScreenText.idleUntil(() -> ScreenText.visibleTexts(laidOut(music)).contains("起床歌"), 30_000));
        ((RecyclerView) music.findViewById(R.id.rv_music_list)).getChildAt(0).performLongClick();
        android.app.Dialog confirm = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        java.util.ArrayList<View> buttons = new java.util.ArrayList<>();
        confirm.getWindow().getDecorView().findViewsWithText(buttons, music.getString(R.string.hekanhu_common_confirm), View.FIND_VIEWS_WITH_TEXT);
        buttons.get(0).performClick();

        assertTrue(ScreenText.idleUntil(() -> !StandInServer.state().userMusic.get(MOBILE).containsKey("m-122"), 30_000));
    }

    @Test
    @org.robolectric.annotation.Config(shadows = CameraVoiceTest.RecorderWritingItsFile.class)
    public void aNewRecordingIsSavedAsTheUsersMusicUnderItsName() throws Exception {
        CustomMusicListActivity.start(Robolectric.buildActivity(Activity.class).setup().get(), "cam-124");
        CustomMusicListActivity music = open(CustomMusicListActivity.class);
        music.findViewById(R.id.iv_create).performClick();
        CreateCustomMusicActivity record = open(CreateCustomMusicActivity.class);
        record.findViewById(R.id.iv_record).performClick();
        // a recording of at least a second is kept
        assertTrue(ScreenText.idleUntil(() -> app.common.util.VoiceRecorder.getInstance().getSeconds() >= 1, 10_000));
        record.findViewById(R.id.iv_record).performClick();
        ((android.widget.EditText) record.findViewById(R.id.et_record_name)).setText("午睡曲");
        record.findViewById(R.id.tv_right).performClick();

        assertTrue(ScreenText.idleUntil(record::isFinishing, 30_000));
        JsonObject song = StandInServer.state().userMusic.get(MOBILE).values().stream()
                .filter(m -> "午睡曲".equals(m.get("name").getAsString())).findFirst().get();
        assertTrue(String.valueOf(song), song.get("mp3").getAsString().endsWith(".amr") && song.get("duration").getAsInt() >= 1);
    }

    @Test
    public void theFamilyMembersPageListsTheFacesGroupAndOpensAMember() throws Exception {
        JsonObject grandma = new JsonObject();
        grandma.addProperty("person_id", "p-123");
        grandma.addProperty("person_name", "奶奶");
        grandma.add("faces", new JsonArray());
        JsonArray persons = new JsonArray();
        persons.add(grandma);
        JsonObject group = new JsonObject();
        group.addProperty("group_id", "g-123");
        group.addProperty("group_name", "testDb1");
        group.add("persons", persons);
        StandInServer.state().faceGroups.put(MOBILE, group);

        DeviceSettingActivity.startDeviceSettings(Robolectric.buildActivity(Activity.class).setup().get(), "cam-123", "");
        open(DeviceSettingActivity.class).findViewById(R.id.tv_family_member).performClick();
        com.evrerel.universalapp.smarthome.hjkh.video.member.activity.MemberSettingActivity members =
                open(com.evrerel.universalapp.smarthome.hjkh.video.member.activity.MemberSettingActivity.class);
        assertTrue(ScreenText.idleUntil(() -> ScreenText.visibleTexts(laidOut(members)).contains("奶奶"), 30_000));
        ((RecyclerView) members.findViewById(R.id.recyclerView)).getChildAt(0).performClick();

        com.evrerel.universalapp.smarthome.hjkh.video.member.activity.AddMemberActivity member =
                open(com.evrerel.universalapp.smarthome.hjkh.video.member.activity.AddMemberActivity.class);
        assertEquals("g-123", member.getIntent().getStringExtra("extra_group_id"));
        assertEquals(1, member.getIntent().getIntExtra("extra_add_member_status", 0));
    }

    @Test
    public void aFirstVisitMakesTheFacesGroupThatANewMemberIsAddedTo() throws Exception {
        com.evrerel.universalapp.smarthome.hjkh.video.member.activity.MemberSettingActivity.launch(
                Robolectric.buildActivity(Activity.class).setup().get());
        com.evrerel.universalapp.smarthome.hjkh.video.member.activity.MemberSettingActivity members =
                open(com.evrerel.universalapp.smarthome.hjkh.video.member.activity.MemberSettingActivity.class);
        assertTrue(ScreenText.idleUntil(() -> StandInServer.state().faceGroups.containsKey(MOBILE), 30_000));
        String made = StandInServer.state().faceGroups.get(MOBILE).get("group_id").getAsString();
        // the page holds the group once the server's answer is back
        java.lang.reflect.Field held = members.getClass().getDeclaredField("groupId");
        held.setAccessible(true);
        assertTrue(ScreenText.idleUntil(() -> { try { return made.equals(held.get(members)); } catch (IllegalAccessException e) { return false; } }, 10_000));
        RecyclerView list = members.findViewById(R.id.recyclerView);
        assertTrue(ScreenText.idleUntil(() -> list.getAdapter().getItemCount() == 1, 30_000)); // the add tile
        laidOut(members);
        list.getChildAt(0).performClick();

        Intent add = null;
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            add = i;
        }
        assertEquals(com.evrerel.universalapp.smarthome.hjkh.video.member.activity.AddMemberActivity.class.getName(),
                add.getComponent().getClassName());
        assertEquals(made, add.getStringExtra("extra_group_id"));
    }

    @Test
    public void aPhotoFromTheAlbumIsCroppedIntoTheMembersFacesAndPreviewed() throws Exception {
        java.io.File photo = new java.io.File(RuntimeEnvironment.getApplication().getFilesDir(), "album.jpg");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(photo)) {
            android.graphics.Bitmap.createBitmap(400, 300, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        }
        com.evrerel.universalapp.smarthome.hjkh.video.member.activity.AddMemberActivity.startForAdd(
                Robolectric.buildActivity(Activity.class).setup().get(), "g-125");
        com.evrerel.universalapp.smarthome.hjkh.video.member.activity.AddMemberActivity member =
                open(com.evrerel.universalapp.smarthome.hjkh.video.member.activity.AddMemberActivity.class);
        RecyclerView faces = member.findViewById(R.id.recyclerView);
        laidOut(member);
        faces.getChildAt(0).findViewById(R.id.iv_member_head).performClick();
        java.util.ArrayList<View> album = new java.util.ArrayList<>();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewsWithText(album, "本地相册", View.FIND_VIEWS_WITH_TEXT);
        album.get(0).performClick();
        Intent choose = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        shadowOf(member).receiveResult(choose, Activity.RESULT_OK, new Intent().putExtra("chosed image path", photo.getPath()));

        Intent toClip = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(android.net.Uri.fromFile(photo).toString(), toClip.getStringExtra("uri"));
        com.evrerel.universalapp.smarthome.hjkh.video.member.activity.ClipActivity clip = Robolectric.buildActivity(
                com.evrerel.universalapp.smarthome.hjkh.video.member.activity.ClipActivity.class, toClip).setup().get();
        laidOut(clip);
        clip.findViewById(R.id.tvConfirm).performClick();
        assertTrue(ScreenText.idleUntil(clip::isFinishing, 30_000));
        Intent clipped = shadowOf(clip).getResultIntent();
        assertTrue(new java.io.File(clipped.getStringExtra("intent_clipped_image_path")).length() > 0);
        shadowOf(member).receiveResult(toClip, shadowOf(clip).getResultCode(), clipped);

        laidOut(member);
        faces.getChildAt(0).findViewById(R.id.iv_member_head).performClick();
        com.evrerel.universalapp.smarthome.hjkh.video.member.activity.PreviewActivity preview =
                open(com.evrerel.universalapp.smarthome.hjkh.video.member.activity.PreviewActivity.class);
        assertEquals("1/1", ((android.widget.TextView) preview.findViewById(R.id.tv_right)).getText().toString());
        assertEquals(clipped.getStringExtra("intent_clipped_image_path"), ((com.evrerel.universalapp.smarthome.hjkh.data.FaceEntity)
                ((java.util.List<?>) preview.getIntent().getSerializableExtra("list")).get(0)).getImg_url());
    }
}
