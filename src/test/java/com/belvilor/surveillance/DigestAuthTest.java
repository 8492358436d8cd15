package com.belvilor.surveillance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import app.netutil.HashUtils;

import java.io.IOException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import sdk.base.net.http.HttpConfig;
import sdk.base.net.http.HttpService;

/** The surveillance SDK's requests answer the platform's digest challenge with a valid response hash. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DigestAuthTest {

    private final MockWebServer server = new MockWebServer();

    @After
    public void stop() throws IOException {
        server.shutdown();
    }

    private static String field(String header, String name) {
        Matcher m = Pattern.compile("(?:^|[ ,])" + name + "\\s*=\\s*([^,]*)").matcher(header);
        return m.find() ? m.group(1).trim() : null;
    }

    private int post(String uri) throws InterruptedException {
        final AtomicInteger code = new AtomicInteger();
        final CountDownLatch done = new CountDownLatch(1);
        HttpService.getInstance().post(uri, "{}", new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                done.countDown();
            }

            @Override
            public void onResponse(Call call, Response response) {
                code.set(response.code());
                response.close();
                done.countDown();
            }
        });
        assertTrue(done.await(10, TimeUnit.SECONDS));
        return code.get();
    }

    @Test
    public void appAuthAnswersTheChallengeOnceWithTheRfc2617Hash() throws Exception {
        server.enqueue(new MockResponse().setResponseCode(401)
                .setHeader("WWW-Authenticate", "Digest realm=\"belvilor\", nonce=\"n0nce\", opaque=\"op4que\""));
        server.enqueue(new MockResponse().setBody("{\"resultCode\":\"00000000\"}"));
        server.start();
        HttpService http = HttpService.getInstance();
        http.init(new HttpConfig.Builder().setBaseUrl(server.url("").toString().replaceAll("/$", "")).build());
        http.updateAuth(new HttpConfig.Builder().setDigest(new AcHttpDigest(AcHttpDigest.Type.APP))
                .setAppId("app1").setAppSecret("s3cret").build());

        assertEquals(200, post("/uas/v1/api/user/login"));

        assertNull(server.takeRequest().getHeader("Authorization"));
        RecordedRequest retried = server.takeRequest();
        String auth = retried.getHeader("Authorization");
        assertTrue(auth, auth.startsWith("Digest appId=app1"));
        assertEquals("/uas/v1/api/user/login", field(auth, "uri"));
        assertEquals("op4que", field(auth, "opaque"));
        String cnonce = field(auth, "cnonce");
        String expected = HashUtils.md5Hex(HashUtils.md5Hex("app1:belvilor:s3cret") + ":n0nce:00000001:"
                + cnonce + ":auth:" + HashUtils.md5Hex("POST:/uas/v1/api/user/login"));
        assertEquals(expected, field(auth, "response"));
    }

    @Test
    public void aRefusedAnswerIsNotRetriedAgain() throws Exception {
        for (int i = 0; i < 2; i++) {
            server.enqueue(new MockResponse().setResponseCode(401)
                    .setHeader("WWW-Authenticate", "Digest realm=\"belvilor\", nonce=\"n" + i + "\""));
        }
        server.start();
        HttpService http = HttpService.getInstance();
        http.init(new HttpConfig.Builder().setBaseUrl(server.url("").toString().replaceAll("/$", "")).build());
        http.updateAuth(new HttpConfig.Builder().setDigest(new AcHttpDigest(AcHttpDigest.Type.USER))
                .setAppId("user1").setAppSecret("session").build());

        assertEquals(401, post("/uas/v1/api/user/heartbeat"));
        assertEquals(2, server.getRequestCount());
    }
}
