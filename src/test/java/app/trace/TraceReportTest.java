package app.trace;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.widget.Button;

import com.cmcc.tracesdk.client.TraceApplication;
import com.cmcc.tracesdk.h5.TraceLocalObjectForJS;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.net.URLDecoder;
import java.util.concurrent.TimeUnit;

import cmcc.ueprob.test.LifeCycleActivity;
import cmcc.ueprob.test.TraceTestMainActivity;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import trace.util.Base64Encoder;

/**
 * The trace SDK's jobs as its test app runs them: what is recorded reaches the report server
 * (a local MockWebServer, set as the app's server setting), and a report that fails is sent again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TraceReportTest {

    private MockWebServer server;

    @Before
    public void startServer() throws Exception {
        server = new MockWebServer();
        server.start();
        System.setProperty("standin.url", server.url("/").toString());
    }

    @After
    public void stopServer() throws Exception {
        System.clearProperty("standin.url");
        server.shutdown();
    }

    /** Takes requests until one carries a report; returns it decoded. */
    private JSONObject nextReport() throws Exception {
        RecordedRequest request = server.takeRequest(20, TimeUnit.SECONDS);
        assertNotNull("no report reached the server", request);
        assertEquals("/trace/develop/report", request.getPath());
        String form = request.getBody().readUtf8();
        assertTrue(form, form.startsWith("content="));
        return new JSONObject(Base64Encoder.decodeBase64(URLDecoder.decode(form.substring(8), "UTF-8")));
    }

    private static boolean hasEvent(JSONObject report, String list, String key, String value) throws Exception {
        JSONArray items = report.getJSONObject("body").getJSONArray(list);
        for (int i = 0; i < items.length(); i++) {
            if (value.equals(items.getJSONObject(i).optString(key))) {
                return true;
            }
        }
        return false;
    }

    private TraceTestMainActivity testScreen() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TraceTestMainActivity.class)
                .putExtra("loginName", "tester");
        return Robolectric.buildActivity(TraceTestMainActivity.class, intent).setup().get();
    }

    @Test
    public void testScreenEventIsReportedOnInit() throws Exception {
        server.enqueue(new MockResponse());
        TraceTestMainActivity screen = testScreen();
        Button recordValue = screen.findViewById(com.v2.nhe.R.dimen.abc_dialog_fixed_height_major);
        recordValue.performClick();
        screen.findViewById(com.v2.nhe.R.dimen.abc_dialog_fixed_width_minor).performClick();

        JSONObject report = nextReport();
        assertTrue(report.toString(), hasEvent(report, "events", "pageName", "sample_event"));
        assertTrue(report.toString(), hasEvent(report, "events", "value", "sample_value"));
        assertNotNull(report.getJSONObject("header").getString("terminalIndex"));
    }

    @Test
    public void failedReportIsCachedAndSentFirstNextTime() throws Exception {
        server.enqueue(new MockResponse().setResponseCode(500));
        server.enqueue(new MockResponse());
        server.enqueue(new MockResponse());
        Application app = RuntimeEnvironment.getApplication();
        TraceSDK.recordEventWithValue(app, "HostLocation", "39.91*116.41*BD09");
        TraceSDK.init(app);
        RecordedRequest failed = server.takeRequest(20, TimeUnit.SECONDS);
        assertNotNull(failed);

        TraceSDK.init(app);
        RecordedRequest resent = server.takeRequest(20, TimeUnit.SECONDS);
        assertEquals(failed.getBody().readUtf8(), resent.getBody().readUtf8());
        JSONObject current = nextReport();
        assertTrue("the failed report's event was cleared with it",
                !hasEvent(current, "events", "pageName", "HostLocation"));
    }

    @Test
    public void screenTimeAndH5EventsAreReported() throws Exception {
        server.enqueue(new MockResponse());
        ActivityController<LifeCycleActivity> lifeCycle = Robolectric.buildActivity(LifeCycleActivity.class).setup();
        lifeCycle.pause();
        TraceLocalObjectForJS bridge = new TraceLocalObjectForJS(lifeCycle.get());
        bridge.setWebEvent("{\"eventType\":\"2\",\"url\":\"file:///trace/\",\"title\":\"trace h5\",\"time\":\"1700000000000\"}");
        TraceSDK.init(lifeCycle.get());

        JSONObject report = nextReport();
        assertTrue(report.toString(), hasEvent(report, "webEvents", "title", "trace h5"));
        JSONArray activities = report.getJSONObject("body").getJSONArray("activities");
        assertTrue(report.toString(), activities.toString().contains(LifeCycleActivity.class.getName()));
    }

    @Test
    public void h5EventWithoutATitleIsReportedUnderThePlaceholder() throws Exception {
        server.enqueue(new MockResponse());
        Application app = RuntimeEnvironment.getApplication();
        new TraceLocalObjectForJS(app).setWebEvent("{\"eventType\":\"2\",\"url\":\"file:///b\",\"time\":\"1700000000000\"}");
        TraceSDK.init(app);

        JSONObject report = nextReport();
        assertTrue(report.toString(), hasEvent(report, "webEvents", "title", "unknownTitle"));
    }

    /** Under TraceApplication, the last screen stopping sends what was recorded. */
    @Test
    @Config(application = TraceApplication.class)
    public void goingToBackgroundSendsAReport() throws Exception {
        ActivityController<LifeCycleActivity> screen = Robolectric.buildActivity(LifeCycleActivity.class).setup();
        TraceSDK.recordEvent(screen.get(), "before_background");
        screen.pause().stop();

        // reports cached at start-up (made before the server setting existed) may come first
        for (int i = 0; i < 4; i++) {
            server.enqueue(new MockResponse());
        }
        boolean found = false;
        for (int i = 0; i < 4 && !found; i++) {
            found = hasEvent(nextReport(), "events", "pageName", "before_background");
        }
        assertTrue(found);
    }

    @Test
    public void userChangeReportsUnderThePreviousUser() throws Exception {
        server.enqueue(new MockResponse());
        server.enqueue(new MockResponse());
        Application app = RuntimeEnvironment.getApplication();
        TraceSDK.setUserId(app, "13000000000");
        assertEquals("13000000000", nextReport().getJSONObject("header").getString("userId"));

        TraceSDK.setUserId(app, "13900000000");
        assertEquals("13000000000", nextReport().getJSONObject("header").getString("userId"));
    }

    @Test
    public void h5PageTimeAndCrashRecordAreReported() throws Exception {
        server.enqueue(new MockResponse());
        Application app = RuntimeEnvironment.getApplication();
        TraceLocalObjectForJS bridge = new TraceLocalObjectForJS(app);
        bridge.setWebEvent("{\"eventType\":\"0\",\"url\":\"file:///a\",\"title\":\"page a\",\"time\":\"1000\"}");
        bridge.setWebEvent("{\"eventType\":\"1\",\"url\":\"file:///a\",\"title\":\"page a\",\"time\":\"4500\"}");
        TraceSDK.reportCrash(app);
        TraceSDK.init(app);

        JSONObject body = nextReport().getJSONObject("body");
        String activities = body.getJSONArray("activities").getString(0);
        assertTrue(activities, activities.contains("[H5,3500,"));
        assertTrue(activities, activities.contains(",h5,file:///a,page a,"));
        assertEquals(1, body.getJSONArray("errors").length());
    }

    @Test
    public void regularReportServiceReportsWhileForegroundAndRearms() throws Exception {
        server.enqueue(new MockResponse());
        server.enqueue(new MockResponse());
        TraceSessionManager.getInstance().setApplication(new com.cmcc.tracesdk.client.ITraceApplication() {
            @Override
            public boolean isAppBackground() {
                return false;
            }
        });
        TraceSDK.recordEvent(RuntimeEnvironment.getApplication(), "periodic");
        Robolectric.buildService(com.cmcc.tracesdk.platform.TraceRegularReportService.class).create().startCommand(0, 1);

        assertTrue(hasEvent(nextReport(), "events", "pageName", "periodic"));
        android.app.AlarmManager alarms = (android.app.AlarmManager)
                RuntimeEnvironment.getApplication().getSystemService(android.content.Context.ALARM_SERVICE);
        for (int i = 0; i < 50 && org.robolectric.Shadows.shadowOf(alarms).peekNextScheduledAlarm() == null; i++) {
            Thread.sleep(100);
        }
        assertNotNull(org.robolectric.Shadows.shadowOf(alarms).peekNextScheduledAlarm());
        TraceSessionManager.getInstance().setApplication(null);
    }

    @Test
    public void pauseOfAnotherScreenThanTheResumedOneRecordsNoTime() throws Exception {
        server.enqueue(new MockResponse());
        ActivityController<LifeCycleActivity> screen = Robolectric.buildActivity(LifeCycleActivity.class).setup();
        Application app = RuntimeEnvironment.getApplication();
        TraceSDK.onPause(app);
        screen.pause();
        TraceSDK.init(app);

        JSONArray activities = nextReport().getJSONObject("body").optJSONArray("activities");
        assertTrue(String.valueOf(activities), activities == null || activities.length() == 0);
    }

    @Test
    public void uncaughtCrashIsRecordedThenPassedOnToThePreviousHandler() throws Exception {
        server.enqueue(new MockResponse());
        Thread.UncaughtExceptionHandler original = Thread.getDefaultUncaughtExceptionHandler();
        java.util.List<Throwable> passedOn = new java.util.ArrayList<>();
        Thread.setDefaultUncaughtExceptionHandler((thread, error) -> passedOn.add(error));
        try {
            Application app = RuntimeEnvironment.getApplication();
            // a fresh process: the handler of an earlier test's application is not kept
            org.robolectric.util.ReflectionHelpers.setStaticField(CrashHandler.class, "instance", null);
            CrashHandler.getInstance(app).register();
            Thread crashing = new Thread(() -> {
                throw new IllegalStateException("boom");
            });
            crashing.start();
            crashing.join();
            assertEquals("boom", passedOn.get(0).getMessage());

            TraceSDK.init(app);
            assertEquals(1, nextReport().getJSONObject("body").getJSONArray("errors").length());
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(original);
        }
    }

    @Test
    public void sessionOutlivesTheBackgroundAndEndsAfterAnIntervalAway() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        new TraceConfig.Builder().setEnabled(true).setSessionInterval(1000).build();
        boolean[] background = {false};
        TraceSessionManager sessions = TraceSessionManager.getInstance();
        sessions.setApplication(() -> background[0]);
        try {
            String first = sessions.getSessionId(app);
            assertEquals(first, sessions.getSessionId(app));

            sessions.updateSession();
            background[0] = true;
            Thread.sleep(1100);
            assertEquals("kept while in the background", first, sessions.getSessionId(app));

            background[0] = false;
            String next = sessions.getSessionId(app);
            assertTrue(next, !first.equals(next));
            assertEquals(next, sessions.getSessionId(app));
        } finally {
            sessions.setApplication(null);
            new TraceConfig.Builder().setEnabled(true).setSessionInterval(2 * 60 * 1000L).build();
        }
    }

    @Test
    public void demoListOpensFromAnExplicitIntent() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), com.cmcc.tracesdk.demo.TraceListActivity.class);
        assertNotNull(RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0));
        com.cmcc.tracesdk.demo.TraceListActivity demo =
                Robolectric.buildActivity(com.cmcc.tracesdk.demo.TraceListActivity.class, intent).setup().get();
        assertEquals(0, demo.listView.getAdapter().getCount());
    }
}
