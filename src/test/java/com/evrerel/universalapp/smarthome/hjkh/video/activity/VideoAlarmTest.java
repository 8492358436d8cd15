package com.evrerel.universalapp.smarthome.hjkh.video.activity;

import static com.zenritor.community.TestJson.json;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.evrerel.universalapp.smarthome.control.ControlPages;
import com.google.gson.JsonObject;
import com.zenritor.community.R;
import com.zenritor.community.ScreenText;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.server.StandInServer;

/**
 * An L6 Pro of the smart-home list (control type 21): the home's device link opens its alarm messages. A class of
 * its own: after VideoPlayTest's live view in the same JVM the dispatcher opened nothing for it.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoAlarmTest {

    @BeforeClass
    public static void startServer() {
        VideoPlayTest.startServer();
    }

    @Before
    public void theCameraCloudsAddresses() {
        new VideoPlayTest().theCameraCloudsAddresses();
    }

    @After
    public void closePages() {
        ControlPages.closeAll();
    }

    @Test
    public void anL6ProOfTheHomeOpensItsAlarmMessagesWhoseRowPlaysTheAlarmVideoWhosePlaybackOpensAtTheAlarm() throws Exception {
        JsonObject move = json("{alarmId:'l6-1',deviceSn:'vl6',alarmType:'MoveDetection',type:'ALARM'}");
        move.addProperty("alarmTime", System.currentTimeMillis() - 30_000L);
        move.addProperty("duration", 10); // the alarm's event: 10 s from its time
        move.addProperty("videoUrl", StandInServer.url() + "video/vl6.mp4");
        StandInServer.state().cameraAlarms.put("vl6", new java.util.ArrayList<>(java.util.Collections.singletonList(move)));
        StandInServer.state().cameras.put("vl6", json("{functionConfig:[{functionId:'7',switchKey:'on'}]}")); // cloud playback on
        long alarmSec = move.get("alarmTime").getAsLong() / 1000;
        JsonObject earlier = json("{}"); // the cloud's recordings: two days before, and up to the alarm
        earlier.addProperty("start_time", alarmSec - 2 * 86400);
        earlier.addProperty("end_time", alarmSec - 2 * 86400 + 60);
        JsonObject atAlarm = json("{}");
        atAlarm.addProperty("start_time", alarmSec - 60);
        atAlarm.addProperty("end_time", alarmSec + 20);
        StandInServer.state().cameraRecordings.put("vl6", new java.util.ArrayList<>(java.util.Arrays.asList(earlier, atAlarm)));
        Intent page = VideoPlayTest.opened("vl6", VideoPlayTest.L6_PRO);
        assertEquals(AlarmMessageActivity.class.getName(), page.getComponent().getClassName());
        AlarmMessageActivity messages = ControlPages.show(page);

        androidx.recyclerview.widget.RecyclerView list = messages.findViewById(R.id.rv_alarm_message);
        assertTrue(ScreenText.idleUntil(() -> ScreenText.visibleTexts(VideoPlayTest.laidOut(messages)).contains("MoveDetection"), 30_000));
        list.getChildAt(0).performClick();
        Intent video = ControlPages.next(messages, i -> i.getComponent() != null && i.getComponent().getClassName().endsWith("PlayActivity"));
        assertEquals(AlarmVideoPlayActivity.class.getName(), video.getComponent().getClassName());
        AlarmVideoPlayActivity played = ControlPages.show(video);
        assertTrue(!played.isFinishing());

        // "more": the camera's playback, on its cloud tab at the alarm's time
        played.findViewById(R.id.tv_expand).performClick();
        PlayBackActivity playback = ControlPages.show(ControlPages.next(played, i -> i.getComponent().getClassName().equals(PlayBackActivity.class.getName())));
        assertTrue(ScreenText.idleUntil(() -> playback.getSupportFragmentManager().findFragmentById(R.id.view_container)
                instanceof com.evrerel.universalapp.smarthome.hjkh.video.playback.ui.CloudPlayBackFragment, 30_000));
        android.os.Bundle cloud = playback.getSupportFragmentManager().findFragmentById(R.id.view_container).getArguments();
        assertEquals(move.get("alarmTime").getAsLong(), cloud.getLong("alarmTimeStamp"));
        // the cloud tab's calendar marks the recordings' days; its timeline holds the alarm day's recording
        app.alarm.presenter.CloudPlaybackPresenter presenter = org.robolectric.util.ReflectionHelpers.getField(
                playback.getSupportFragmentManager().findFragmentById(R.id.view_container), "cloudVideoPlayPresenter");
        long dayStart = presenter.getDayStartTime(move.get("alarmTime").getAsLong());
        assertTrue(ScreenText.idleUntil(() -> presenter.getMarkDays().contains(presenter.getDayStartTime((alarmSec - 2 * 86400) * 1000) * 1000)
                && presenter.getVideoTimeParts().size() == 1, 30_000));
        assertTrue(presenter.getMarkDays().contains(dayStart * 1000));
        assertEquals(Math.max(dayStart, alarmSec - 60), presenter.getVideoTimeParts().get(0).getStartTimeStamp());
        assertEquals(alarmSec + 20, presenter.getVideoTimeParts().get(0).getEndTimeStamp());
        // the timeline marks the alarm's event (get_event_list) within the recording
        java.util.List<com.evrerel.universalapp.smarthome.hjkh.video.playback.bean.TimePart> timeline = org.robolectric.util.ReflectionHelpers.getField(
                org.robolectric.util.ReflectionHelpers.getField(playback.getSupportFragmentManager().findFragmentById(R.id.view_container), "timeRuleView"), "timeParts");
        assertTrue(ScreenText.idleUntil(() -> timeline.size() == 2, 30_000));
        com.evrerel.universalapp.smarthome.hjkh.video.playback.bean.TimePart mark = timeline.get(1);
        assertEquals(com.evrerel.universalapp.smarthome.hjkh.video.playback.bean.EventType.ALARM, mark.getEventType());
        assertEquals(alarmSec, mark.getStartTimeStamp());
        assertEquals(alarmSec + 10, mark.getEndTimeStamp());

        // the alarm's recording plays (the stand-in camera), its progress moves the timeline; a screenshot lands in the album
        androidx.fragment.app.Fragment cloudTab = playback.getSupportFragmentManager().findFragmentById(R.id.view_container);
        com.galsania.avlib.widget.VideoPlayView player = cloudTab.getView().findViewById(R.id.view_video_play);
        int at = org.robolectric.util.ReflectionHelpers.getField(cloudTab, "currentTimePosition");
        assertTrue(ScreenText.idleUntil(() -> player.isPlaying()
                && (int) org.robolectric.util.ReflectionHelpers.getField(cloudTab, "currentTimePosition") > at, 30_000));
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        org.robolectric.Shadows.shadowOf(playback.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        org.robolectric.Robolectric.setupContentProvider(Scanned.class, "media");
        cloudTab.getView().findViewById(R.id.ib_screen_shot).performClick();
        assertTrue(ScreenText.idleUntil(() -> playback.findViewById(R.id.view_pop_up).getVisibility() == android.view.View.VISIBLE, 30_000));
        playback.findViewById(R.id.btn_open_gallery).performClick();
        AlbumActivity album = ControlPages.show(ControlPages.next(playback, i -> i.getComponent().getClassName().equals(AlbumActivity.class.getName())));
        assertTrue(ScreenText.idleUntil(() -> album.mediaRecycler.getAdapter().getItemCount() == 2, 30_000)); // the day, the picture
        VideoPlayTest.laidOut(album);
        album.mediaRecycler.getChildAt(1).findViewById(R.id.iv_pic).performClick();
        Intent shown = ControlPages.next(album, i -> i.getComponent().getClassName().equals(ImageShowActivity.class.getName()));
        java.util.ArrayList<com.evrerel.universalapp.smarthome.hjkh.data.MediaBean> images = shown.getParcelableArrayListExtra("image_list");
        android.graphics.Bitmap saved = android.graphics.BitmapFactory.decodeFile(images.get(1).path);
        int pixel = saved.getPixel(0, 0), color = standin.camera.AvCamera.COLOR; // the camera's picture, as a JPEG keeps it
        assertTrue(Math.abs(android.graphics.Color.red(pixel) - android.graphics.Color.red(color)) + Math.abs(android.graphics.Color.green(pixel)
                - android.graphics.Color.green(color)) + Math.abs(android.graphics.Color.blue(pixel) - android.graphics.Color.blue(color)) < 12);
        ControlPages.show(shown);

        // dragging the timeline back shows the time under its middle line in the tips
        com.evrerel.universalapp.smarthome.hjkh.video.playback.widget.TimeRuleView ruler = cloudTab.getView().findViewById(R.id.TimeRuleView);
        for (int[] touch : new int[][]{{android.view.MotionEvent.ACTION_DOWN, 40}, {android.view.MotionEvent.ACTION_MOVE, 100}}) {
            ruler.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, touch[0], touch[1], 10, 0));
        }
        android.widget.TextView tipTime = cloudTab.getView().findViewById(R.id.View_Tips_Time);
        assertEquals(com.evrerel.universalapp.smarthome.hjkh.video.playback.widget.TimeRuleView.formatTimeHHmmss(ruler.getCurrentTime()), tipTime.getText().toString());
        assertEquals(android.view.View.VISIBLE, tipTime.getVisibility());

        // the TF tab opens once the camera has reported its card, and plays the card
        playback.findViewById(R.id.rl_title_tf).performClick();
        assertTrue(ScreenText.idleUntil(() -> playback.getSupportFragmentManager().findFragmentById(R.id.view_container)
                instanceof app.video.fragment.CloudPlaybackFragment, 30_000));
        com.galsania.avlib.widget.VideoPlayView card = playback.findViewById(R.id.vpv_tf_playback);
        assertTrue(ScreenText.idleUntil(card::isPlaying, 30_000));
    }

    /** The phone's media store: the pictures the app asked the media scanner to index, under the folder asked for. */
    public static class Scanned extends android.content.ContentProvider {
        @Override
        public android.database.Cursor query(android.net.Uri uri, String[] projection, String selection, String[] args, String order) {
            android.database.MatrixCursor rows = new android.database.MatrixCursor(new String[]{"_data", "date_modified"});
            for (Intent scan : org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
                String path = scan.getData() == null ? "" : scan.getData().getPath();
                if ("android.intent.action.MEDIA_SCANNER_SCAN_FILE".equals(scan.getAction()) && path.startsWith(args[0].replace("%", ""))) {
                    rows.addRow(new Object[]{path, new java.io.File(path).lastModified() / 1000});
                }
            }
            return rows;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(android.net.Uri uri) {
            return null;
        }

        @Override
        public android.net.Uri insert(android.net.Uri uri, android.content.ContentValues values) {
            return null;
        }

        @Override
        public int delete(android.net.Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(android.net.Uri uri, android.content.ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
