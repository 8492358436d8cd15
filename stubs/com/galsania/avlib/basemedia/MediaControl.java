// Stand-in for the camera SDK's media engine (com.galsania.avlib, not served): the real one joins
// the video relay and TURN servers over P2P and plays, records and snapshots camera streams. No
// relay can be reached here: initialising fails with NOT_CONNECTED. The only cameras are the
// stand-in camera's (standin.camera.AvCamera): a reachable one gives its link and its TF card's
// report (event 770), a player playing it takes snapshots (event 4117) and records (event 4100 at
// the end) to the given path; any other camera or player gets NOT_CONNECTED. Events are posted on
// the main thread through EventCallBack. Only the members the code calls.
package com.galsania.avlib.basemedia;

import android.content.Context;

import android.os.Handler;
import android.os.Looper;

import com.galsania.avlib.bean.EventMessage;
import com.galsania.avlib.bean.LinkInfo;
import com.galsania.avlib.bean.TFCardInfo;
import com.galsania.avlib.event.eventcallback.EventCallBack;
import com.galsania.avlib.listener.OperateListener;
import com.galsania.avlib.listener.ValueCallBack;

import standin.camera.AvCamera;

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
        if (callback != null && AvCamera.reachable(deviceId)) {
            callback.success(new LinkInfo(Math.abs((long) deviceId.hashCode()) + 1));
        } else if (callback != null) {
            callback.fail(NOT_CONNECTED, "video relay not reachable");
        }
    }

    /** Asks a camera for its TF card; the answer comes as event 770. */
    public long p2pGetTFInfo(String deviceId, String password) {
        if (!AvCamera.reachable(deviceId)) {
            return NOT_CONNECTED;
        }
        post(770, new TFCardInfo(1, AvCamera.TF_FREE_MB, AvCamera.TF_TOTAL_MB));
        return 0;
    }

    /** Starts (1) or stops (0) recording a player's stream to a file. */
    public long playRecordVideoOnOff(long playerId, int onOff, String path) {
        if (onOff == 1 ? !AvCamera.playing(playerId) : !AvCamera.record(playerId, path)) {
            return NOT_CONNECTED;
        }
        if (onOff == 0) {
            post(4100, path);
        }
        return 0;
    }

    public long playScreenshot(String path, long playerId) {
        if (!AvCamera.snapshot(playerId, path)) {
            return NOT_CONNECTED;
        }
        post(4117, path);
        return 0;
    }

    private static void post(int code, Object object) {
        new Handler(Looper.getMainLooper()).post(() -> EventCallBack.getInstance().post(new EventMessage(code, object)));
    }
}
