// Waits for its subjects to enter the build (AndMusicObserver and the interceptors need app.log2.TagLogger,
// which needs app.config3.AppConfig): then it moves to src/test/java/com/evrerel/universalapp/andmusic/http/.
// It passed with them compiled in (3 tests).
package com.evrerel.universalapp.andmusic.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import app.image.glide.MusicLocalStore;
import app.mirobex.alarm.api.AlarmApi;
import app.mirobex.device.data.DeviceInfoFetcher;
import app.session2.AppSession;

import com.evrerel.universalapp.andmusic.mirobex.bean.AlarmInfo;
import com.evrerel.universalapp.andmusic.music.bean.SoundBoxInfo;
import com.evrerel.universalapp.andmusic.mvp.callback.RequestCallback;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.RxLifecycle;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;

import java.util.List;

import net.landevex.ErrorMessageMap;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Speaker platform requests, through the app's fetchers and observers, against a local server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SpeakerPlatformRequestTest {
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.start();
        AppSession.getInstance().setContext(RuntimeEnvironment.getApplication());
        ErrorMessageMap.init(new String[0], new String[0]);
        AndMusicApiService.setBaseUrl(server.url("/").toString());
        AndMusicSessionProvider.setSessionID("session-1");
        AndMusicSessionProvider.setAccessToken("token-1");
        AndMusicSessionProvider.setDeviceId("sn-1");
    }

    @After
    public void tearDown() throws Exception {
        AndMusicApiService.setBaseUrl(null);
        server.shutdown();
    }

    private void reply(String json) {
        server.enqueue(new MockResponse().setBody(json));
    }

    /** Runs the main looper until the flag is set (the replies come back on it). */
    private static void await(boolean[] done) throws InterruptedException {
        for (int i = 0; i < 500 && !done[0]; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("no reply", done[0]);
    }

    private static class Recorder implements RequestCallback<SoundBoxInfo> {
        final boolean[] done = {false};
        SoundBoxInfo info;
        String code;
        String message;

        @Override
        public void start() {
        }

        @Override
        public void success(SoundBoxInfo data) {
            info = data;
            done[0] = true;
        }

        @Override
        public void onError(String code, String message) {
            this.code = code;
            this.message = message;
            done[0] = true;
        }
    }

    @Test
    public void deviceInfoIsReadCachedAndSentWithTheSession() throws Exception {
        reply("{\"recode\":1,\"msg\":\"ok\",\"data\":{\"deviceRemark\":\"客厅音箱\",\"deviceSn\":\"SN0001\",\"network\":1}}");
        Recorder recorder = new Recorder();
        new DeviceInfoFetcher().fetchSoundBox(recorder);
        await(recorder.done);

        assertEquals("客厅音箱", recorder.info.getDidName());
        assertEquals("SN0001", recorder.info.getDid());
        assertEquals(1, recorder.info.getDevState());
        assertEquals("客厅音箱", MusicLocalStore.getInstance().findSoundBoxInfo(RuntimeEnvironment.getApplication()).getDidName());

        RecordedRequest request = server.takeRequest();
        assertEquals("/appservice/myHome/getMyHomeData", request.getPath());
        String form = request.getBody().readUtf8();
        assertTrue(form, form.contains("sessionId=session-1") && form.contains("accessToken=token-1") && form.contains("deviceId=sn-1"));
        assertEquals(AndMusicSessionProvider.getMirobexSessionID(), request.getHeader("SESSIONID"));
    }

    @Test
    public void failuresReachTheCallerWithTheirCode() throws Exception {
        reply("{\"recode\":4000002,\"msg\":\"设备不在线\"}");
        Recorder refused = new Recorder();
        new DeviceInfoFetcher().fetchSoundBox(refused);
        await(refused.done);
        assertEquals("4000002", refused.code);
        assertEquals("设备不在线", refused.message);

        // an expired session is reported and forgotten
        reply("{\"recode\":5101001,\"msg\":\"登录已过期\"}");
        Recorder expired = new Recorder();
        new DeviceInfoFetcher().fetchSoundBox(expired);
        await(expired.done);
        assertEquals("5101001", expired.code);
        assertEquals("", AndMusicSessionProvider.getSessionID());

        server.enqueue(new MockResponse().setResponseCode(500));
        Recorder broken = new Recorder();
        new DeviceInfoFetcher().fetchSoundBox(broken);
        await(broken.done);
        assertEquals("exception", broken.code);
    }

    @Test
    public void alarmsOfTheSpeakerAreListed() throws Exception {
        reply("{\"recode\":1,\"data\":[{\"seq\":\"7\",\"alarmTime\":\"07:30\",\"repeatType\":2,\"weekCfg\":\"1,2,3,4,5\"}]}");
        final BehaviorSubject<ActivityEvent> events = BehaviorSubject.create();
        LifecycleProvider<ActivityEvent> screen = new LifecycleProvider<ActivityEvent>() {
            @Override
            public Observable<ActivityEvent> lifecycle() {
                return events.hide();
            }

            @Override
            public <T> LifecycleTransformer<T> bindUntilEvent(ActivityEvent event) {
                return RxLifecycle.bindUntilEvent(events, event);
            }

            @Override
            public <T> LifecycleTransformer<T> bindToLifecycle() {
                return RxLifecycle.bind(events);
            }
        };
        final boolean[] done = {false};
        final List<?>[] alarms = new List<?>[1];
        AlarmApi.loadAlarms(screen, new AndMusicObserver<AndMusicHttpResult<List<AlarmInfo>>>() {
            @Override
            public void onSuccess(AndMusicHttpResult<List<AlarmInfo>> result, String message) {
                alarms[0] = result.getData();
                done[0] = true;
            }

            @Override
            public void onFailed(String code, String message) {
                done[0] = true;
            }
        });
        await(done);

        AlarmInfo alarm = (AlarmInfo) alarms[0].get(0);
        assertEquals("07:30", alarm.getAlarmTime());
        assertEquals(2, alarm.getRepeatType());
        assertEquals("/musesapp/alarmClock/getAlarmClockList", server.takeRequest().getPath());
    }
}
