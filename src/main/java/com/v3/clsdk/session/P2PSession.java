package com.v3.clsdk.session;

import com.arcsoft.fullrelayjni.SDCardInfo;
import com.arcsoft.fullrelayjni.TimelineDef;
import com.v3.clsdk.CLXPTZType;
import com.v3.clsdk.StreamSessionBuffer;
import com.v3.clsdk.model.CLXMsgParam;
import com.v3.clsdk.model.IXmppResponse;
import com.v3.clsdk.protocol.CLStreamSession;
import com.v3.clsdk.protocol.IXmppRequest;

/**
 * Stand-in for a stream session to one camera over the vendor's native P2P link. The camera is a
 * device that is not here: the session is never valid, streams no video, and each camera command
 * answers -1, or null where it returns the camera's data.
 */
public class P2PSession implements CLStreamSession {
    private final long handle;
    private final String srcId;
    private final String fullPeerId;
    private StreamSessionBuffer buffer;
    private boolean streamCallbackEnabled;

    public P2PSession(long handle, String srcId, String fullPeerId) {
        this.handle = handle;
        this.srcId = srcId;
        this.fullPeerId = fullPeerId;
    }

    @Override public boolean isValid() { return false; }
    @Override public void startFaceRegister(int recoTimes) { }
    @Override public int getSDCardInfo(SDCardInfo.SDCardUsage sdcardusage, String peerID) { return -1; }
    @Override public void startLiveStream(int type, long handle, String idempId, String videoTime) { }
    @Override public String getSrcId() { return srcId; }
    @Override public void stopLiveStream() { }
    @Override public String getFullPeerId() { return fullPeerId; }
    @Override public int switchLed(String srcid, int mode) { return -1; }
    @Override public int setSDCardRecordMode(String srcid, int mode) { return -1; }
    @Override public int setSDCardRecordDuration(String srcid, int duration) { return -1; }
    @Override public int setPirStatus(String srcid, int enable) { return -1; }
    @Override public int setAntiflickerFrequency(String srcid, int mode) { return -1; }
    @Override public int setPirSensitivity(String deviceId, int value) { return -1; }
    @Override public int setMotionSensitivity(String deviceId, int value) { return -1; }
    @Override public void setStreamCallbackEnabled(boolean enable) { streamCallbackEnabled = enable; }
    @Override public void setSessionBuffer(StreamSessionBuffer buffer) { this.buffer = buffer; }
    @Override public void addAudioBuf(long handle) { }
    @Override public long getHandle() { return handle; }
    @Override public void removeAudioBuf() { }
    @Override public int setImageRotate(String srcid, int rotate) { return -1; }
    @Override public void preSetupP2PChannel(String fullPeerId) { }
    @Override public byte[] getThumbnail(int width, int height, String filename) { return null; }
    @Override public void releaseThumbnail(byte[] data) { }
    @Override public boolean isViaNewP2P() { return false; }
    @Override public boolean isViaOldP2P() { return false; }
    @Override public String getDeviceLiveCount(String peerId) { return null; }
    @Override public int getSessionFeature() { return 0; }
    @Override public long getCameraTime() { return -1; }
    @Override public IXmppResponse sendMessageTo(String from, int request, int requestParams, Object listener) { return null; }
    @Override public void updateRelayIPAndPort(String connectIP, int connectPort) { }
    @Override public void updateApModeParam(String peerId, int type, String ssid, String password, String value) { }
    @Override public int sendMessage(CLXMsgParam params, IXmppRequest request) { return -1; }
    @Override public int getSDCardTimeLineSectionList(TimelineDef.InTimeLineParam inParam, TimelineDef.OutTimeLineParam outParam, String peerId) { return -1; }
    @Override public int getSDCardTimelineEventList(TimelineDef.InTimeLineParam inParam, TimelineDef.OutTimeLineParam outParam, String peerId) { return -1; }
    @Override public int stopSDCardSectionQuery() { return -1; }
    @Override public int getSDCardInfo(String peerId, SDCardInfo.SDCardUsage sdcardusage) { return -1; }
    @Override public int formatSDCard(String peerId) { return -1; }
    @Override public int[] getPtzPosition(String peerId) { return null; }
    @Override public int setPtzPosition(String peerId, CLXPTZType type, int level, int[] position) { return -1; }
}
