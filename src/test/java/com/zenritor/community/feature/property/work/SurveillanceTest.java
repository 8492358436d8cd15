package com.zenritor.community.feature.property.work;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.VideoView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.belvilor.surveillance.BelvilorSdk;
import com.evrerel.universalapp.smarthome.control.ControlPages;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenritor.community.Community;
import com.zenritor.community.R;
import com.zenritor.community.ScreenText;
import com.zenritor.community.bean.remote.rsp.UserInfo;
import com.zenritor.community.feature.property.PropertyMainActivity;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.server.Property;
import standin.server.StandInServer;
import standin.server.StandInState;
import standin.server.Surveillance;

/**
 * Community surveillance for the property staff: the work tab's camera app opens the video screen,
 * whose tabs list the community's cameras (a tap plays one live through the surveillance SDK) and
 * alarms, and whose replay button opens the recordings of the camera playing.
 */
@RunWith(RobolectricTestRunner.class)
public class SurveillanceTest {
    private static final String STAFF = "13800000711";

    @BeforeClass
    public static void startServer() {
        StandInServer.start();
    }

    private static String today(String time) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date()) + " " + time;
    }

    /** The staff member's work tab, its camera app tapped: the video screen it opens, the SDK signed in. */
    private static VideoPreviewActivity videoScreen(String community) throws Exception {
        StandInState.Account account = StandInServer.state().account(STAFF);
        account.communityUuid = community; // a community of each test's own
        Property.addStaff(account, "安居物业", "安保主管", "011");
        Property.addApp(STAFF, "视频监控", "cameraMonitor", "");
        UserInfo.UserBean user = new UserInfo.UserBean();
        user.setMobile(STAFF);
        user.setCommunityUuid(community);
        user.setPropertyMember(true);
        user.setUserType(2);
        Community.getInstance().getUserState().setToken(StandInServer.state().issueToken(STAFF));
        Community.getInstance().getUserState().setUserInfo(user);

        PropertyMainActivity home = Robolectric.buildActivity(PropertyMainActivity.class).setup().get();
        assertTrue("signed in to the platform", ScreenText.idleUntil(() -> BelvilorSdk.getInstance().checkReady(), 10_000));
        RecyclerView[] apps = new RecyclerView[1];
        assertTrue("the work tab's apps", ScreenText.idleUntil(() -> (apps[0] = appList(layout(home.getWindow().getDecorView()))) != null
                && layout(apps[0]).getAdapter().getItemCount() == 1, 10_000));
        layout(apps[0]).findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(VideoPreviewActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(VideoPreviewActivity.class, next).setup().get();
    }

    /** The work tab's app grid, once it is on screen. */
    private static RecyclerView appList(View view) {
        if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() instanceof WorkAppAdapter) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = appList(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The view, laid out 2000 pixels tall. */
    private static <V extends View> V layout(V view) {
        ControlPages.laidOut(view, 2000);
        return view;
    }

    private static <T extends Fragment> T tab(VideoPreviewActivity screen, Class<T> type) {
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError(type.getSimpleName() + " not shown");
    }

    private static RecyclerView list(Fragment tab) {
        return layout(tab.requireView().<RecyclerView>findViewById(R.id.recycler));
    }

    private static String playing(ViewGroup player) {
        return player.getChildCount() == 1 && player.getChildAt(0) instanceof VideoView
                ? shadowOf((VideoView) player.getChildAt(0)).getVideoURIString() : null;
    }

    @Test
    public void theCameraAppListsTheCommunitysCamerasAndATapPlaysOneLive() throws Exception {
        String community = "880711";
        Surveillance.addCamera(community, "cam-711-1", "东门摄像头", "1");
        Surveillance.addCamera(community, "cam-711-2", "车库摄像头", "0");
        Surveillance.addCamera("other", "cam-x", "别的小区", "1");
        VideoPreviewActivity screen = videoScreen(community);
        VideoDeviceFragment devices = tab(screen, VideoDeviceFragment.class);
        assertTrue(ScreenText.idleUntil(() -> list(devices).getAdapter().getItemCount() == 2, 10_000));
        assertEquals(2, screen.cameraDevices.getValue().size());
        RecyclerView list = list(devices);
        assertEquals(java.util.Arrays.asList("东门摄像头", "在线"), ScreenText.visibleTexts(list.findViewHolderForAdapterPosition(0).itemView).subList(0, 2));

        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals("该设备不在线，无法正常播放", ShadowToast.getTextOfLatestToast());
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertTrue(ScreenText.idleUntil(() -> playing(screen.binding.videoSingle) != null, 10_000));
        assertEquals(StandInServer.url() + "live/cam-711-1?stream=1", playing(screen.binding.videoSingle));
        assertEquals(0, ((DeviceListAdapter) list.getAdapter()).checkedPosition);

        // full screen hides the tools and the tabs; the player's corner button brings them back
        screen.binding.btnVideoFullscreen.performClick();
        assertTrue(ScreenText.idleUntil(() -> screen.binding.layoutTools.getVisibility() == View.GONE, 30_000));
        assertEquals(View.GONE, screen.binding.clVideo.getVisibility());
        screen.binding.image.performClick();
        assertTrue(ScreenText.idleUntil(() -> screen.binding.layoutTools.getVisibility() == View.VISIBLE, 30_000));
    }

    @Test
    public void theAlarmTabListsTodaysAlarmsOfTheTypePicked() throws Exception {
        String community = "880712";
        Surveillance.addCamera(community, "cam-711-3", "北门摄像头", "1");
        Surveillance.addAlarm(community, "cam-711-3", 2, "越界侦测", today("08:30:00"));
        Surveillance.addAlarm(community, "cam-711-3", 4, "视频丢失", today("09:10:00"));
        Surveillance.addAlarm(community, "cam-711-3", 2, "区域入侵", "2020-01-01 08:00:00");
        VideoPreviewActivity screen = videoScreen(community);
        VideoAlarmFragment alarms = tab(screen, VideoAlarmFragment.class);
        assertTrue(ScreenText.idleUntil(() -> list(alarms).getAdapter().getItemCount() == 2, 10_000));

        alarms.onOptionsSelect(3, 0, 0, null); // the type picker: 前端设备故障告警
        assertTrue(ScreenText.idleUntil(() -> list(alarms).getAdapter().getItemCount() == 1, 10_000));
        assertTrue(ScreenText.visibleTexts(list(alarms).findViewHolderForAdapterPosition(0).itemView).containsAll(
                java.util.Arrays.asList("北门摄像头", "视频丢失")));
        assertEquals(View.GONE, alarms.requireView().findViewById(R.id.iv_alarm_empty).getVisibility());

        alarms.onOptionsSelect(4, 0, 0, null);
        assertTrue(ScreenText.idleUntil(() -> list(alarms).getAdapter().getItemCount() == 0, 10_000));
        assertEquals(View.VISIBLE, alarms.requireView().findViewById(R.id.iv_alarm_empty).getVisibility());
    }

    @Test
    public void theCaptureTabListsTheCamerasCapturesOnThePhoneAndOpensOne() throws Exception {
        String community = "880714";
        Surveillance.addCamera(community, "cam-711-5", "后门摄像头", "1");
        android.content.Context app = org.robolectric.RuntimeEnvironment.getApplication();
        java.io.File dir = new java.io.File(app.getExternalFilesDir("capture"), "后门摄像头");
        dir.mkdirs();
        for (String name : new String[]{"a.jpg", "b.mp4", "notes.txt"}) {
            java.nio.file.Files.write(new java.io.File(dir, name).toPath(), new byte[]{1, 2, 3});
        }
        new java.io.File(dir, "a.jpg").setLastModified(System.currentTimeMillis() + 60_000); // the newest
        VideoPreviewActivity screen = videoScreen(community);
        VideoCapterFragment captures = tab(screen, VideoCapterFragment.class);
        assertTrue(ScreenText.idleUntil(() -> list(captures).getAdapter().getItemCount() == 2, 10_000));
        assertEquals(View.GONE, captures.requireView().findViewById(R.id.iv_capture_empty).getVisibility());

        // a picture viewer on the phone
        android.content.ComponentName gallery = new android.content.ComponentName("gallery", "gallery.View");
        android.content.IntentFilter pictures = new android.content.IntentFilter(Intent.ACTION_VIEW);
        pictures.addCategory(Intent.CATEGORY_DEFAULT);
        pictures.addDataType("image/*");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(gallery);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(gallery, pictures);
        list(captures).findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent opened = shadowOf(screen).getNextStartedActivity();
        assertEquals("image/*", opened.getType());
        assertTrue(opened.getData().toString().endsWith("a.jpg"));
    }

    @Test
    public void replayShowsTheDaysRecordingsAndATapOnTheTimelinePlaysTheOneUnderIt() throws Exception {
        String community = "880713";
        Surveillance.addCamera(community, "cam-711-4", "大堂摄像头", "1");
        Surveillance.addRecord("cam-711-4", today("00:00:00"), today("23:59:59"));
        VideoPreviewActivity screen = videoScreen(community);
        VideoDeviceFragment devices = tab(screen, VideoDeviceFragment.class);
        assertTrue(ScreenText.idleUntil(() -> list(devices).getAdapter().getItemCount() == 1, 10_000));
        list(devices).findViewHolderForAdapterPosition(0).itemView.performClick();

        screen.binding.btnVideoReplay.performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(VideoPlayBackActivity.class.getName(), next.getComponent().getClassName());
        VideoPlayBackActivity replay = Robolectric.buildActivity(VideoPlayBackActivity.class, next).setup().get();
        // today's recording on the timeline, and the camera live meanwhile
        assertTrue(ScreenText.idleUntil(() -> replay.binding.timerScale.getCoverTimes().size() == 1
                && playing(replay.binding.videoSingle) != null, 10_000));
        assertTrue(playing(replay.binding.videoSingle).contains("live/cam-711-4"));
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3)); // the timeline moves to now

        replay.binding.timerScale.performClick();
        assertTrue(ScreenText.idleUntil(() -> String.valueOf(playing(replay.binding.videoSingle)).contains("record/cam-711-4/"), 10_000));

        // the day before: its recordings are asked for and shown; no later day than today
        String yesterday = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() - 86_400_000L));
        Surveillance.addRecord("cam-711-4", yesterday + " 10:00:00", yesterday + " 11:00:00");
        replay.binding.tvTimePre.performClick();
        assertTrue(ScreenText.idleUntil(() -> replay.binding.timerScale.getCoverTimes().size() == 1
                && replay.binding.timerScale.getCoverTimes().get(0).getRecord().getBeginTime().equals(yesterday + " 10:00:00"), 30_000));
        assertEquals(yesterday, replay.binding.tvTime.getText().toString());
        replay.binding.tvTimeNext.performClick();
        replay.binding.tvTimeNext.performClick();
        assertTrue(ScreenText.idleUntil(() -> replay.binding.timerScale.getCoverTimes().size() == 1
                && replay.binding.timerScale.getCoverTimes().get(0).getRecord().getBeginTime().equals(today("00:00:00")), 30_000));
        assertEquals(today("").trim(), replay.binding.tvTime.getText().toString());
    }
}
