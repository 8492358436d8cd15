package com.v3.clsdk.session;

import android.content.Context;

import com.arcsoft.fullrelayjni.SDCardInfo;
import com.arcsoft.p2p.P2PWrapperCallback;
import com.v2.clsdk.common.CLLog;
import com.v3.clsdk.CLXPTZType;
import com.v3.clsdk.model.CLXDeviceRingInfo;
import com.v3.clsdk.model.CLXDeviceWifiInfo;
import com.v3.clsdk.model.CLXMsgParam;
import com.v3.clsdk.model.GetCameraWiFiListResult;
import com.v3.clsdk.model.IXmppResponse;
import com.v3.clsdk.model.LogonParam;
import com.v3.clsdk.model.PtzPositionInfo;
import com.v3.clsdk.protocol.CLCmdSession;
import com.v3.clsdk.protocol.IXmppRequest;

import java.util.List;

import standin.camera.StandInCamera;

/**
 * Stand-in for the command session to the cameras (the vendor's native logon/relay link). The
 * cameras are devices that are not here: the session keeps the account it is given but no camera
 * answers, so it never reports connected, sends nothing (-1), and each camera command answers -1,
 * or null where a command returns the camera's data; only the PTZ command and the PTZ position reach
 * the stand-in camera (standin.camera.StandInCamera) that came online under the camera's full peer id.
 */
public class LogonSession implements CLCmdSession {
    private static final String TAG = "LogonSession";
    private static long nextHandle = 1;

    private final long handle;
    protected String account;
    protected String productKey;
    protected boolean online = true;

    public LogonSession() {
        synchronized (LogonSession.class) {
            handle = nextHandle++;
        }
    }

    public void init(Context context, LogonParam params, P2PWrapperCallback callback) {
    }

    public void connect(String account, String password, String unifiedId, String token, String productKey) {
        this.account = account;
        this.productKey = productKey;
        CLLog.d(TAG, "connect " + account + ": no camera network here");
    }

    public void disconnect() {
        account = null;
    }

    public void uninit() {
        disconnect();
    }

    @Override public long getHandle() { return handle; }
    @Override public void updateRelayIPAndPort(String connectIP, int connectPort) { }
    @Override public boolean isConnected() { return false; }
    @Override public void reconnect() { }
    @Override public void setNetworkStatus(boolean onLine) { this.online = onLine; }
    @Override public int sendData(byte[] data) { return -1; }
    @Override public boolean sendData(long handle, byte[] data, int length, boolean blocking) { return false; }
    @Override public IXmppResponse sendMessageTo(String from, int request, int requestParams, Object listener) { return null; }
    @Override public int sendMessage(CLXMsgParam params, IXmppRequest request) { return -1; }
    @Override public String getWifiStrength(String peerId) { return null; }
    @Override public long get4GSignalStrength(String peerId) { return -1; }
    @Override public long get4GSIMFlowBytesCurMonth(String peerId) { return -1; }
    @Override public String getDoorbellPowerStatus(String peerId) { return null; }
    @Override public void setDeviceCall(String peerId, boolean start) { }
    @Override public int formatSDCard(String peerId) { return -1; }
    @Override public int startCameraUpdate(String peerId, String url, int serviceType, int type, String newServiceVersion,
            String newSubDeviceVersion, String checksum, int msgChannelNo) { return -1; }
    @Override public int[] getPtzPosition(String peerId) {
        StandInCamera camera = StandInCamera.reach(com.v3.clsdk.CLMessageManager.getInstance().getFullPeerId(peerId));
        return camera == null ? null : camera.ptzPosition();
    }
    @Override public int setPtzPosition(String peerId, CLXPTZType type, int level, int[] position) {
        StandInCamera camera = StandInCamera.reach(com.v3.clsdk.CLMessageManager.getInstance().getFullPeerId(peerId));
        return camera == null || type == null ? -1 : camera.ptz(type.name(), level, position);
    }
    @Override public int setDevicePTZAutoCruise(String peerId, boolean start) { return -1; }
    @Override public int setDevicePTZAutoCruisePos(String peerId, List<PtzPositionInfo> positions) { return -1; }
    @Override public int setDeviceAlarm(String peerId, int bAlarm) { return -1; }
    @Override public int setDeviceAcoustoOptic(String peerId, int bAcoustoOptic) { return -1; }
    @Override public int setDeviceSnapshot(String peerId, String url, int snapPeriod, int nSnapSize, boolean isHttps) { return -1; }
    @Override public int setCameraWiFiInfo(String peerId, CLXDeviceWifiInfo info) { return -1; }
    @Override public GetCameraWiFiListResult getCameraWiFiList(String peerId) { return null; }
    @Override public String getDeviceLiveCount(String peerId) { return null; }
    @Override public List<CLXDeviceRingInfo> getDeviceRingInfo(String peerId) { return null; }
    @Override public int setDeviceRing(String peerId, CLXDeviceRingInfo info) { return -1; }
    @Override public int setFastReply(String peerId, String text, long periodInSecond, int textId) { return -1; }
    @Override public int wakeupDevice(String peerId, int sn) { return -1; }
    @Override public IXmppResponse setDeviceSelfDef(String peerId, Object listener) { return null; }
    @Override public IXmppResponse captureDeviceLog(String peerId, int collectType) { return null; }
    @Override public int bindGateway(String deviceId, String accounts) { return -1; }
    @Override public int getSDCardInfo(String peerId, SDCardInfo.SDCardUsage sdcardusage) { return -1; }
    @Override public int gbPTZCtrl(String gbId, int action, int FStop, String channel) { return -1; }
    @Override public int gbSendStartPlay(String gbId, String channel) { return -1; }
    @Override public int gbMediaCtrl(String gbId, double speed, String channel) { return -1; }
}
