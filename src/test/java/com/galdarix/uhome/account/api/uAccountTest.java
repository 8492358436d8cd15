package com.galdarix.uhome.account.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.galdarix.uhome.account.api.interfaces.IAccountListener;
import com.galdarix.uhome.account.model.RespCommonModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.util.HashMap;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * An account-cloud request: sent with the token and JSON body, and its answer told apart as
 * success, refusal (retCode) or HTTP failure.
 */
public class uAccountTest {
    private MockWebServer server;
    private final BlockingQueue<String> outcomes = new ArrayBlockingQueue<>(1);

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.start();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private String send(HttpRequestType type) throws Exception {
        CustomReqInfo info = new CustomReqInfo();
        info.setUrl(server.url("/uds/v1/protected/dcd/auth").toString());
        info.setToken("tok");
        info.setRequestType(type);
        HashMap<String, Object> body = new HashMap<>();
        body.put("deviceId", "dev1");
        info.setBody(body);
        uAccount.getSingleInstance().sendCustomRequest(null, info, new IAccountListener() {
            @Override
            public void onResponseSuccess(Object response) {
                outcomes.add("ok " + response);
            }

            @Override
            public void onResponseFailed(RespCommonModel model) {
                outcomes.add("refused " + model.getRetCode());
            }

            @Override
            public void onHttpError(RespCommonModel model) {
                outcomes.add("http " + model.getRetCode());
            }
        });
        return outcomes.poll(10, TimeUnit.SECONDS);
    }

    @Test
    public void postCarriesTokenAndBodyAndSuccessGivesTheAnswer() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"retCode\":\"00000\",\"deviceToken\":\"dt\"}"));
        assertEquals("ok {\"retCode\":\"00000\",\"deviceToken\":\"dt\"}", send(HttpRequestType.POST));
        RecordedRequest request = server.takeRequest();
        assertEquals("POST", request.getMethod());
        assertEquals("tok", request.getHeader("accessToken"));
        assertTrue(request.getBody().readUtf8().contains("\"deviceId\":\"dev1\""));
    }

    @Test
    public void otherRetCodeIsRefusalAndBadStatusIsHttpError() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"retCode\":\"B00001\",\"retInfo\":\"no\"}"));
        assertEquals("refused B00001", send(HttpRequestType.GET));
        server.enqueue(new MockResponse().setResponseCode(500));
        assertEquals("http 500", send(HttpRequestType.GET));
    }
}
