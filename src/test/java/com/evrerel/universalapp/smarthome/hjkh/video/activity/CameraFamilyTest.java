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
import com.zenritor.community.R;
import com.evrerel.universalapp.smarthome.control.ControlPages;
import com.evrerel.universalapp.smarthome.hjkh.video.member.activity.AddMemberActivity;
import com.evrerel.universalapp.smarthome.hjkh.video.member.activity.MemberSettingActivity;
import com.zenritor.community.ScreenText;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.server.StandInServer;

/**
 * What a camera does for the family: the members it recognises and the hours it alarms when they
 * are seen, and the music recorded for its reminders; each page entered as the app opens it from
 * its start (the home's link of the camera, its live view, its device settings: VideoPlayTest).
 */
@RunWith(RobolectricTestRunner.class)
public class CameraFamilyTest {

    private static final String MOBILE = ControlPages.OWNER; // the resident the app logs in past the splash

    @BeforeClass
    public static void startServer() {
        VideoPlayTest.startServer(); // its catalogue: the camera type
    }

    @After
    public void closePages() {
        ControlPages.closeAll();
    }

    @Before
    public void loggedInToTheCameraCloud() {
        VideoPlayTest.loggedInToTheCameraCloud(MOBILE);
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

    /** The family members' page of camera MAC, from its device settings (opened as the app opens them). */
    private static MemberSettingActivity membersOf(String mac) throws Exception {
        VideoPlayTest.settings(mac, DeviceSettingActivity.class).findViewById(R.id.tv_family_member).performClick();
        return open(MemberSettingActivity.class);
    }

    /** The member page that the members' add tile (the list's last) opens, once the page holds its group. */
    private static AddMemberActivity addTileOf(MemberSettingActivity members) throws Exception {
        assertTrue(ScreenText.idleUntil(() -> members.getSupportFragmentManager().findFragmentByTag("LoadingDialog") == null, 30_000));
        RecyclerView list = members.findViewById(R.id.recyclerView);
        assertTrue(ScreenText.idleUntil(() -> ControlPages.laidOut(members.getWindow().getDecorView(), 1920) && list.getChildCount() > 0, 30_000));
        list.getChildAt(list.getChildCount() - 1).performClick();
        return open(AddMemberActivity.class);
    }

    /** The user's faces group on the camera cloud, with no members yet. */
    private static JsonObject emptyGroup(String id) {
        JsonObject group = new JsonObject();
        group.addProperty("group_id", id);
        group.addProperty("group_name", "testDb1");
        group.add("persons", new JsonArray());
        StandInServer.state().faceGroups.put(MOBILE, group);
        return group;
    }

    /** The music list that the record button of camera MAC's live view (from the home's link) opens. */
    private static CustomMusicListActivity musicOf(String mac) throws Exception {
        VideoPlayActivity live = ControlPages.show(VideoPlayTest.opened(mac, VideoPlayTest.CAMERA));
        live.findViewById(R.id.iv_music_record).performClick();
        return open(CustomMusicListActivity.class);
    }

    @Test
    public void aMembersAlarmIsListedAndTurnedOff() throws Exception {
        JsonObject member = new JsonObject();
        member.addProperty("person_id", "p121");
        member.addProperty("person_name", "奶奶");
        member.addProperty("enable", true);
        JsonArray times = new JsonArray();
        JsonObject hours = new JsonObject();
        hours.addProperty("week", "1,2,3,4,5");
        hours.addProperty("start_time", "08:00");
        hours.addProperty("end_time", "18:00");
        times.add(hours);
        member.add("time", times);
        StandInServer.state().familyDetection.computeIfAbsent("cam121", k -> new java.util.LinkedHashMap<>()).put("p121", member);
        JsonObject alarmOn = new JsonObject();
        alarmOn.add("GroupMemberDetect", com.zenritor.community.TestJson.json("{enable:true,sms:false,phoneCall:false}"));
        StandInServer.state().alarmConfigs.put("cam121", alarmOn);

        // the settings' "family back home" row opens its alarm page, whose member row (shown while the alarm is on) opens the members
        VideoPlayTest.settings("cam121", DeviceSettingActivity.class).findViewById(R.id.tv_family_detection).performClick();
        AlarmSetActivity alarm = open(AlarmSetActivity.class);
        assertTrue(ScreenText.idleUntil(() -> alarm.findViewById(R.id.ll_family_alarm_detail).getVisibility() == View.VISIBLE, 30_000));
        alarm.findViewById(R.id.rl_family_member).performClick();
        FamilyMemberAlarmActivity members = open(FamilyMemberAlarmActivity.class);
        assertTrue(ScreenText.idleUntil(() -> ControlPages.laidOut(members.getWindow().getDecorView(), 1920)
                && ScreenText.visibleTexts(members.getWindow().getDecorView()).contains("奶奶"), 30_000));
        ((RecyclerView) members.findViewById(R.id.rcy_family_member)).getChildAt(0).performClick();

        FamilyAlarmTimeConfigActivity config = open(FamilyAlarmTimeConfigActivity.class);
        ControlPages.laidOut(config.getWindow().getDecorView(), 1920);
        assertTrue(ScreenText.visibleTexts(config.getWindow().getDecorView()).contains("1,2,3,4,5 08:00-18:00"));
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
        song.addProperty("musicId", "m122");
        song.addProperty("name", "起床歌");
        song.addProperty("duration", 12);
        StandInServer.state().userMusic.computeIfAbsent(MOBILE, k -> new java.util.LinkedHashMap<>()).put("m122", song);

        CustomMusicListActivity music = musicOf("cam122");
        assertTrue(ScreenText.idleUntil(() -> ControlPages.laidOut(music.getWindow().getDecorView(), 1920)
                && ScreenText.visibleTexts(music.getWindow().getDecorView()).contains("起床歌"), 30_000));
        ((RecyclerView) music.findViewById(R.id.rv_music_list)).getChildAt(0).performLongClick();
        android.app.Dialog confirm = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        java.util.ArrayList<View> buttons = new java.util.ArrayList<>();
        confirm.getWindow().getDecorView().findViewsWithText(buttons, music.getString(R.string.hekanhu_common_confirm), View.FIND_VIEWS_WITH_TEXT);
        buttons.get(0).performClick();

        assertTrue(ScreenText.idleUntil(() -> !StandInServer.state().userMusic.get(MOBILE).containsKey("m122"), 30_000));
    }

    @Test
    @org.robolectric.annotation.Config(shadows = CameraVoiceTest.RecorderWritingItsFile.class)
    public void aNewRecordingIsSavedAsTheUsersMusicUnderItsName() throws Exception {
        CustomMusicListActivity music = musicOf("cam124");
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
        grandma.addProperty("person_id", "p123");
        grandma.addProperty("person_name", "奶奶");
        grandma.add("faces", new JsonArray());
        emptyGroup("g123").getAsJsonArray("persons").add(grandma);

        MemberSettingActivity members = membersOf("cam123");
        assertTrue(ScreenText.idleUntil(() -> ControlPages.laidOut(members.getWindow().getDecorView(), 1920)
                && ScreenText.visibleTexts(members.getWindow().getDecorView()).contains("奶奶"), 30_000));
        ((RecyclerView) members.findViewById(R.id.recyclerView)).getChildAt(0).performClick();

        AddMemberActivity member =
                open(AddMemberActivity.class);
        assertEquals("g123", member.getIntent().getStringExtra("extra_group_id"));
        assertEquals(1, member.getIntent().getIntExtra("extra_add_member_status", 0));
    }

    @Test
    public void aFirstVisitMakesTheFacesGroupThatANewMemberIsAddedTo() throws Exception {
        StandInServer.state().faceGroups.remove(MOBILE); // none made yet
        MemberSettingActivity members = membersOf("cam125");
        assertTrue(ScreenText.idleUntil(() -> StandInServer.state().faceGroups.containsKey(MOBILE), 30_000));
        String made = StandInServer.state().faceGroups.get(MOBILE).get("group_id").getAsString();
        // the page holds the group once the server's answer is back
        java.lang.reflect.Field held = members.getClass().getDeclaredField("groupId");
        held.setAccessible(true);
        assertTrue(ScreenText.idleUntil(() -> { try { return made.equals(held.get(members)); } catch (IllegalAccessException e) { return false; } }, 10_000));
        RecyclerView list = members.findViewById(R.id.recyclerView);
        assertTrue(ScreenText.idleUntil(() -> list.getAdapter().getItemCount() == 1, 30_000)); // the add tile
        ControlPages.laidOut(members.getWindow().getDecorView(), 1920);
        list.getChildAt(0).performClick();

        Intent add = null;
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            add = i;
        }
        assertEquals(AddMemberActivity.class.getName(),
                add.getComponent().getClassName());
        assertEquals(made, add.getStringExtra("extra_group_id"));
    }

    /** Picks a photo from the album on the member page's add-photo cell and crops it (ClipActivity) into its faces: the cropped file. */
    private static String cropAnAlbumPhotoInto(AddMemberActivity member) throws Exception {
        java.io.File photo = new java.io.File(RuntimeEnvironment.getApplication().getFilesDir(), "album.jpg");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(photo)) {
            android.graphics.Bitmap.createBitmap(400, 300, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        }
        RecyclerView faces = member.findViewById(R.id.recyclerView);
        ControlPages.laidOut(member.getWindow().getDecorView(), 1920);
        faces.getChildAt(faces.getChildCount() - 1).findViewById(R.id.iv_member_head).performClick();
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
        ControlPages.laidOut(clip.getWindow().getDecorView(), 1920);
        clip.findViewById(R.id.tvConfirm).performClick();
        assertTrue(ScreenText.idleUntil(clip::isFinishing, 30_000));
        Intent clipped = shadowOf(clip).getResultIntent();
        assertTrue(new java.io.File(clipped.getStringExtra("intent_clipped_image_path")).length() > 0);
        shadowOf(member).receiveResult(toClip, shadowOf(clip).getResultCode(), clipped);
        ControlPages.laidOut(member.getWindow().getDecorView(), 1920);
        return clipped.getStringExtra("intent_clipped_image_path");
    }

    @Test
    public void aPhotoFromTheAlbumIsCroppedIntoTheMembersFacesAndPreviewed() throws Exception {
        emptyGroup("g126");
        AddMemberActivity member = addTileOf(membersOf("cam126"));
        String clipped = cropAnAlbumPhotoInto(member);

        ((RecyclerView) member.findViewById(R.id.recyclerView)).getChildAt(0).findViewById(R.id.iv_member_head).performClick();
        com.evrerel.universalapp.smarthome.hjkh.video.member.activity.PreviewActivity preview =
                open(com.evrerel.universalapp.smarthome.hjkh.video.member.activity.PreviewActivity.class);
        assertEquals("1/1", ((android.widget.TextView) preview.findViewById(R.id.tv_right)).getText().toString());
        assertEquals(clipped, ((com.evrerel.universalapp.smarthome.hjkh.data.FaceEntity)
                ((java.util.List<?>) preview.getIntent().getSerializableExtra("list")).get(0)).getImg_url());
    }

    @Test
    public void aNewMemberWithANameAndACroppedPhotoIsSavedAndListed() throws Exception {
        JsonObject group = emptyGroup("g127");
        MemberSettingActivity members = membersOf("cam127");
        AddMemberActivity member = addTileOf(members);
        ((android.widget.EditText) member.findViewById(R.id.et_member_name)).setText("外婆");
        String clipped = cropAnAlbumPhotoInto(member);
        member.findViewById(R.id.tv_save).performClick();
        assertTrue(ScreenText.idleUntil(member::isFinishing, 30_000));
        shadowOf(members).receiveResult(member.getIntent(), shadowOf(member).getResultCode(), shadowOf(member).getResultIntent());

        assertTrue(ScreenText.idleUntil(() -> ControlPages.laidOut(members.getWindow().getDecorView(), 1920)
                && ScreenText.visibleTexts(members.getWindow().getDecorView()).contains("外婆"), 30_000));
        JsonObject saved = group.getAsJsonArray("persons").get(0).getAsJsonObject();
        assertEquals("外婆", saved.get("person_name").getAsString());
        String face = saved.getAsJsonArray("faces").get(0).getAsJsonObject().get("img_url").getAsString();
        assertTrue(face, StandInServer.state().ossFiles.get(android.net.Uri.parse(face).getPath()) > new java.io.File(clipped).length());
    }

    @Test
    public void aNameWithOtherThanLettersDigitsOrHanziIsRefusedAndThePageStays() throws Exception {
        emptyGroup("g128");
        AddMemberActivity member = addTileOf(membersOf("cam128"));
        ((android.widget.EditText) member.findViewById(R.id.et_member_name)).setText("外婆 2");
        cropAnAlbumPhotoInto(member);
        member.findViewById(R.id.tv_save).performClick();

        assertTrue(ScreenText.visibleTexts(org.robolectric.shadows.ShadowDialog.getLatestDialog())
                .contains(member.getString(R.string.hekanhu_regex_error)));
        assertFalse(member.isFinishing());
    }
}
