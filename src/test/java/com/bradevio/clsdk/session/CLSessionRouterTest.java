package com.bradevio.clsdk.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.robolectric.RuntimeEnvironment;

import com.bradevio.clhttpclient.api.interfaces.CLCallback;
import com.bradevio.clsdk.constants.SessionDef;
import com.ts.fullrelayjni.TCPBufferCallback;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okio.ByteString;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CLSessionRouterTest {

    private final MockWebServer server = new MockWebServer();
    private final BlockingQueue<String> heard = new LinkedBlockingQueue<>();

    private final TCPBufferCallback websocketCallback = new TCPBufferCallback() {
        @Override
        public void HandleTCPBufferCB(int result, String info) {
        }

        @Override
        public void HandleTCPBufferCBCommon(String msg) {
            heard.add("common " + msg);
        }

        @Override
        public void HandleTCPBufferCBInternal(int code, String result) {
        }

        @Override
        public void HandleTCPBufferCBType(int type, int code, String msg, byte[] data) {
        }

        @Override
        public void HandleTCPBufferCBUserData(int cmd, long result) {
        }
    };

    private final SessionDef.IGetLogonServerInfo logonServerInfo = new SessionDef.IGetLogonServerInfo() {
        @Override
        public int getP2PChannel() {
            return 1;
        }

        @Override
        public String getRelayIpPort(String token, String deviceid, int channelNum, String nodeAddr, String serialNumber) {
            return token + "/" + deviceid + "/" + channelNum + "/" + nodeAddr + "/" + serialNumber;
        }
    };

    @After
    public void tearDown() throws Exception {
        CLSessionRouter.getInstance().uninit();
        server.shutdown();
    }

    @Test
    public void theCommandSessionCarriesMessagesBothWays() throws Exception {
        final BlockingQueue<String> serverHeard = new LinkedBlockingQueue<>();
        server.enqueue(new MockResponse().withWebSocketUpgrade(new WebSocketListener() {
            @Override
            public void onOpen(WebSocket webSocket, Response response) {
                webSocket.send("{\"msgType\":\"online\"}");
            }

            @Override
            public void onMessage(WebSocket webSocket, ByteString bytes) {
                serverHeard.add(bytes.utf8());
            }

            @Override
            public void onClosing(WebSocket webSocket, int code, String reason) {
                webSocket.close(1000, null);
                serverHeard.add("closed");
            }
        }));
        server.start(java.net.InetAddress.getLoopbackAddress(), 0);
        String lookup = server.url("/").toString();

        CLSessionRouter.getInstance().init(RuntimeEnvironment.getApplication(), "pk", "config.ini", "cert.pem",
                "AudioTalkPlugin.ini", lookup, logonServerInfo, websocketCallback, websocketCallback);

        assertEquals("common {\"msgType\":\"online\"}", heard.poll(10, TimeUnit.SECONDS));
        assertEquals(0, CLSessionRouter.getInstance().getWebsocketSession().sendData("log".getBytes("UTF-8")));
        assertEquals("log", serverHeard.poll(10, TimeUnit.SECONDS));

        CLSessionRouter.getInstance().disconnect();
        assertEquals("closed", serverHeard.poll(10, TimeUnit.SECONDS));
        assertEquals(-1, CLSessionRouter.getInstance().getWebsocketSession().sendData("log".getBytes("UTF-8")));
    }

    @Test
    public void aRelayRequestIsAnsweredFromTheCloud() throws Exception {
        CLSessionRouter.getInstance().init(RuntimeEnvironment.getApplication(), "pk", "config.ini", "cert.pem",
                "AudioTalkPlugin.ini", null, logonServerInfo, websocketCallback, websocketCallback);
        final BlockingQueue<String> answers = new LinkedBlockingQueue<>();

        CLSessionRouter.getInstance().startUpdateRelayIpPort("{\"token\":\"t\",\"deviceid\":\"d\",\"channelno\":2,"
                + "\"nodeaddr\":\"n\",\"serialnumber\":\"s\"}", new CLCallback<String>() {
            @Override
            public void onResponse(String result) {
                answers.add(result);
            }
        });

        String answer = answers.poll(10, TimeUnit.SECONDS);
        assertTrue(answer != null);
        assertEquals("t/d/2/n/s", answer);
    }
}
