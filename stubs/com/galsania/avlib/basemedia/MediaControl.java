// Stand-in for the camera SDK's media engine (com.galsania.avlib, not served): the real one joins
// the video relay and TURN servers over P2P and plays, records and snapshots camera streams. No
// relay or camera can be reached here, so it reports that: initialising and asking for a device's
// link fail with NOT_CONNECTED through the callers' own listeners, and recording or snapshots of a
// player that never played return NOT_CONNECTED. Only the members the code calls.
package com.galsania.avlib.basemedia;

import android.content.Context;

import com.galsania.avlib.bean.LinkInfo;
import com.galsania.avlib.listener.OperateListener;
import com.galsania.avlib.listener.ValueCallBack;

public final class MediaControl {
    /** The error of every call that needs the relay or a camera. */
    public static final long NOT_CONNECTED = -1L;

    private static final MediaControl INSTANCE = new MediaControl();
    private boolean showLog;
    private Server server;

    public enum PlayType {
        LIVE_TYPE, REPLAY_TYPE
    }

    /** The relay and TURN servers the engine joins. */
    public static final class Server {
        public static final Server DEFAULT = new Server("", 0, "", 0, "");
        public final String address;
        public final int port;
        public final String turnAddress;
        public final int turnPort;
        public final String checkUrl;

        private Server(String address, int port, String turnAddress, int turnPort, String checkUrl) {
            this.address = address;
            this.port = port;
            this.turnAddress = turnAddress;
            this.turnPort = turnPort;
            this.checkUrl = checkUrl;
        }

        public Server changeServer(String address, int port, String turnAddress, int turnPort, String checkUrl) {
            return new Server(address, port, turnAddress, turnPort, checkUrl);
        }
    }

    private MediaControl() {
    }

    public static MediaControl getInstance() {
        return INSTANCE;
    }

    public void setIsShowLog(boolean show) {
        showLog = show;
    }

    public void initialize(Context context, Server server, OperateListener listener) {
        this.server = server;
        if (listener != null) {
            listener.fail(NOT_CONNECTED);
        }
    }

    public void unInitialize() {
        server = null;
    }

    public void initP2P() {
    }

    public void unInitP2P() {
    }

    public void getLinkHandler(String deviceId, String appKey, String appSecret, String userId, boolean update,
                               ValueCallBack<LinkInfo> callback) {
        if (callback != null) {
            callback.fail(NOT_CONNECTED, "video relay not reachable");
        }
    }

    /** Asks a camera for its TF card; the answer would come as an event, and none comes here. */
    public long p2pGetTFInfo(String deviceId, String password) {
        return NOT_CONNECTED;
    }

    /** Starts (1) or stops (0) recording a player's stream to a file. */
    public long playRecordVideoOnOff(long playerId, int onOff, String path) {
        return NOT_CONNECTED;
    }

    public long playScreenshot(String path, long playerId) {
        return NOT_CONNECTED;
    }
}
