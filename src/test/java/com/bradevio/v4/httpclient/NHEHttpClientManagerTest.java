package com.bradevio.v4.httpclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Collections;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class NHEHttpClientManagerTest {

    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        server.start(java.net.InetAddress.getLoopbackAddress(), 0);
        NHEHttpClientManager.init(Collections.<String>emptyList(), false);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private Object[] perform(NHERequest request) throws InterruptedException {
        final CountDownLatch done = new CountDownLatch(1);
        final AtomicReference<Object> result = new AtomicReference<>();
        final AtomicReference<NHEError> error = new AtomicReference<>();
        NHEHttpClientManager.getInstance().performAsync(request, new SDKOnResultListener() {
            @Override
            public void onResult(Object o) {
                result.set(o);
                done.countDown();
            }

            @Override
            public void onError(NHEError e) {
                error.set(e);
                done.countDown();
            }
        });
        assertTrue(done.await(10, TimeUnit.SECONDS));
        return new Object[]{result.get(), error.get()};
    }

    private NHERequest request(String body) {
        String domain = server.url("").toString().replaceAll("/$", "");
        return new NHERequest(domain, "/global/attr/check", "", "agent", "flow", body, "", null, null, 1,
                "pk", "secret", "tok");
    }

    @Test
    public void postsTheBodyWithItsHeadersAndHandsOnTheAnswer() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"code\":200}"));

        Object[] answer = perform(request("{\"data\":1}"));

        assertEquals("{\"code\":200}", answer[0]);
        assertNull(answer[1]);
        RecordedRequest recorded = server.takeRequest();
        assertEquals("POST", recorded.getMethod());
        assertEquals("/global/attr/check", recorded.getPath());
        assertEquals("{\"data\":1}", recorded.getBody().readUtf8());
        assertEquals("pk", recorded.getHeader("Accept-AccessKey"));
        assertEquals("tok", recorded.getHeader("token"));
        assertEquals("agent", recorded.getHeader("User-Agent"));
    }

    @Test
    public void anHttpFailureIsAnErrorWithItsCode() throws Exception {
        server.enqueue(new MockResponse().setResponseCode(500));

        Object[] answer = perform(request("{}"));

        assertNull(answer[0]);
        assertEquals(500, ((NHEError) answer[1]).getErrorCode());
    }
}
