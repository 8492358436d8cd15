package com.bradevio.clsdk.session;

import android.content.Context;

import com.bradevio.clhttpclient.api.interfaces.CLCallback;
import com.bradevio.clsdk.constants.SessionDef;
import com.ts.fullrelayjni.TCPBufferCallback;
import com.v2.nhe.common.CLLog;
import com.v2.nhe.common.utils.ThreadManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sets up the camera sessions: the websocket command session to the lookup server, and the
 * relay lookups that the TCP buffer layer asks for. The native TCP buffer / P2P engine is not
 * available, so its callback is only kept.
 */
public class CLSessionRouter {
    private static final String TAG = "CLSessionRouter";
    private static final CLSessionRouter INSTANCE = new CLSessionRouter();

    private volatile SessionDef.IGetLogonServerInfo logonServerInfo;
    private volatile TCPBufferCallback tcpBufferCallback;

    public static CLSessionRouter getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String productKey, String configFilePath, String certFilePath,
            String audioTalkIniPath, String lookupServer, SessionDef.IGetLogonServerInfo logonServerInfo,
            TCPBufferCallback websocketCallback, TCPBufferCallback tcpBufferCallback) {
        this.logonServerInfo = logonServerInfo;
        this.tcpBufferCallback = tcpBufferCallback;
        CLLog.d(TAG, "init, config " + configFilePath);
        WebsocketSession.getInstance().connect(lookupServer, websocketCallback);
    }

    public WebsocketSession getWebsocketSession() {
        return WebsocketSession.getInstance();
    }

    /**
     * Asks the cloud (through the logon server info) for the relay of the channel that request
     * (JSON: token, deviceid, channelno, nodeaddr, serialnumber) names, off the calling thread;
     * callback, if any, gets the answer's text.
     */
    public void startUpdateRelayIpPort(final String request, final CLCallback<String> callback) {
        final SessionDef.IGetLogonServerInfo info = logonServerInfo;
        if (info == null || request == null) {
            return;
        }
        ThreadManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject object = new JSONObject(request);
                    String result = info.getRelayIpPort(object.optString("token"), object.optString("deviceid"),
                            object.optInt("channelno"), object.optString("nodeaddr"), object.optString("serialnumber"));
                    if (callback != null) {
                        callback.onResponse(result);
                    }
                } catch (JSONException e) {
                    CLLog.e(TAG, "startUpdateRelayIpPort: " + e.getMessage());
                }
            }
        });
    }

    public void disconnect() {
        WebsocketSession.getInstance().close();
    }

    public void uninit() {
        disconnect();
        logonServerInfo = null;
        tcpBufferCallback = null;
    }
}
