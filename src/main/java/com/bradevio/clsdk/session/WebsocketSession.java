package com.bradevio.clsdk.session;

import android.text.TextUtils;

import com.ts.fullrelayjni.TCPBufferCallback;
import com.v2.nhe.common.CLLog;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okio.ByteString;

/**
 * The websocket command session towards the camera cloud. It connects to the server that the
 * session router is given (from the cloud's domain list), hands each text message on to the
 * callback as a common message, and sends the SDK's data (logs, relay answers) over it.
 */
public class WebsocketSession {
    private static final String TAG = "WebsocketSession";
    private static final WebsocketSession INSTANCE = new WebsocketSession();

    private final OkHttpClient client = new OkHttpClient();
    private volatile WebSocket webSocket;

    public static WebsocketSession getInstance() {
        return INSTANCE;
    }

    /** Connects to server (a host, or a URL with http(s)/ws(s) scheme); without one it stays closed. */
    public synchronized void connect(String server, final TCPBufferCallback callback) {
        close();
        if (TextUtils.isEmpty(server)) {
            CLLog.d(TAG, "no websocket server");
            return;
        }
        String url = server.contains("://") ? server.replaceFirst("^http", "ws") : "wss://" + server;
        webSocket = client.newWebSocket(new Request.Builder().url(url).build(), new WebSocketListener() {
            @Override
            public void onOpen(WebSocket socket, Response response) {
                if (callback != null) {
                    callback.HandleTCPBufferCB(0, response.message());
                }
            }

            @Override
            public void onMessage(WebSocket socket, String text) {
                if (callback != null) {
                    callback.HandleTCPBufferCBCommon(text);
                }
            }

            @Override
            public void onClosed(WebSocket socket, int code, String reason) {
                if (callback != null) {
                    callback.HandleTCPBufferCB(code, reason);
                }
            }

            @Override
            public void onFailure(WebSocket socket, Throwable t, Response response) {
                if (callback != null) {
                    callback.HandleTCPBufferCB(-1, String.valueOf(t.getMessage()));
                }
            }
        });
    }

    /** 0 once the data is queued for sending, -1 when there is no connection or no data. */
    public int sendData(byte[] data) {
        WebSocket socket = webSocket;
        if (socket == null || data == null) {
            return -1;
        }
        return socket.send(ByteString.of(data)) ? 0 : -1;
    }

    /** Sends the cloud's relay assignment (JSON) for a channel (-1: the session's own) to the session. */
    public int updateRelayIPAndPort(String json, int channel) {
        WebSocket socket = webSocket;
        if (socket == null || json == null) {
            return -1;
        }
        CLLog.d(TAG, "updateRelayIPAndPort channel " + channel);
        return socket.send(json) ? 0 : -1;
    }

    public synchronized void close() {
        if (webSocket != null) {
            webSocket.close(1000, "close");
            webSocket = null;
        }
    }
}
