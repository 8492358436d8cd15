package com.evrerel.universalapp.smarthome.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;

import org.robolectric.RuntimeEnvironment;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

/**
 * The camera cloud client's network check: offline, a request fails before it leaves with the
 * exception that both the app's and the camera screens' "no network" checks recognise.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NetworkCheckInterceptorTest {

    private final MockWebServer server = new MockWebServer();
    private OkHttpClient client;
    private Context context;

    @Before
    public void setUp() throws IOException {
        server.start();
        context = RuntimeEnvironment.getApplication();
        client = new OkHttpClient.Builder().addInterceptor(new NetworkCheckInterceptor(context)).build();
    }

    @After
    public void tearDown() throws IOException {
        server.shutdown();
    }

    @Test
    public void offlineRequestFailsAsNoNetworkUnderBothNames() throws IOException {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        Shadows.shadowOf(cm).setActiveNetworkInfo(null);
        try {
            client.newCall(new Request.Builder().url(server.url("/camera")).build()).execute();
            fail("an offline request must not go out");
        } catch (IOException e) {
            assertTrue(e instanceof com.evrerel.universalapp.smarthome.base.NoNetworkException);
            assertTrue(e instanceof com.evrerel.universalapp.smarthome.hjkh.video.retrofit.network.NoNetworkException);
        }
        assertEquals(0, server.getRequestCount());
    }

    @Test
    public void onlineRequestGoesOut() throws IOException {
        server.enqueue(new MockResponse().setBody("ok"));
        try (Response response = client.newCall(new Request.Builder().url(server.url("/camera")).build()).execute()) {
            assertEquals("ok", response.body().string());
        }
        assertEquals(1, server.getRequestCount());
    }
}
