package com.v3.clsdk.session;

import com.arcsoft.fullrelayjni.SDCardInfo;
import com.arcsoft.fullrelayjni.TimelineDef;
import com.v3.clsdk.CLXPTZType;
import com.v3.clsdk.StreamSessionBuffer;
import com.v3.clsdk.model.CLXMsgParam;
import com.v3.clsdk.model.IXmppResponse;
import com.v3.clsdk.protocol.CLStreamSession;
import com.v3.clsdk.protocol.IXmppRequest;

import standin.camera.StandInCamera;

/**
 * Stand-in for a stream session to one camera over the vendor's native P2P link. The cameras are
 * devices that are not here: the session reaches the stand-in camera (standin.camera.StandInCamera)
 * present under its full peer id, and is valid while that camera is online. Its live stream and
 * the playback of a time range send the camera's frames to the frame listener (the player), the
 * SD card timeline lists the camera's recordings, the talk-back audio reaches it; other camera commands answer -1, or null where
 * they return the camera's data.
 */
public class P2PSession implements com.bradevio.clsdk.protocol.CLStreamSession {
    private final long handle;
    private final String srcId;
    private final String fullPeerId;
    private StreamSessionBuffer buffer;
    private boolean streamCallbackEnabled;
    private volatile StandInCamera.FrameListener frameListener;
    private StandInCamera streaming;

    public P2PSession(long handle, String srcId, String fullPeerId) {
        this.handle = handle;
        this.srcId = srcId;
        this.fullPeerId = fullPeerId;
    }

    /** Where the frames of this session's stream go. */
    public void setFrameListener(StandInCamera.FrameListener listener) {
        this.frameListener = listener;
    }

    /** Plays the camera's recordings from start to end (ms) to the frame listener. */
    public synchronized void startPlayback(long start, long end) {
        StandInCamera camera = stream();
        if (camera != null) {
            camera.startPlayback(start, end, frameListener);
        }
    }

    /** The camera, its earlier stream stopped; null (the listener told the end) when it is not reached. */
    private synchronized StandInCamera stream() {
        stopLiveStream();
        StandInCamera.FrameListener listener = frameListener;
        streaming = listener == null ? null : StandInCamera.reach(fullPeerId);
        if (streaming == null && listener != null) {
            listener.onEnd();
        }
        return streaming;
    }

    @Override public boolean isValid() { return StandInCamera.reach(fullPeerId) != null; }
    @Override public void startFaceRegister(int recoTimes) { }
    @Override public int getSDCardInfo(SDCardInfo.SDCardUsage sdcardusage, String peerID) { return -1; }
    @Override public void startLiveStream(int type, long handle, String idempId, String videoTime) {
        StandInCamera camera = stream();
        if (camera != null) {
            camera.startLive(frameListener);
        }
    }
    @Override public String getSrcId() { return srcId; }
    @Override public synchronized void stopLiveStream() {
        if (streaming != null) {
            streaming.stop();
            streaming = null;
        }
    }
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
    /** The talk-back audio goes to the camera (it hears the phone while it is reached). */
    @Override public void addAudioBuf(long handle) { talk(true); }
    @Override public long getHandle() { return handle; }
    @Override public void removeAudioBuf() { talk(false); }

    private void talk(boolean on) {
        StandInCamera camera = StandInCamera.reach(fullPeerId);
        if (camera != null) {
            camera.talk(on);
        }
    }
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
    /** The camera's recordings within the asked span (ms); -1 when the camera is not reached. */
    @Override public int getSDCardTimeLineSectionList(TimelineDef.InTimeLineParam inParam, TimelineDef.OutTimeLineParam outParam, String peerId) {
        StandInCamera camera = StandInCamera.reach(fullPeerId);
        if (camera == null) {
            return -1;
        }
        long[][] recordings = camera.recordings(inParam.llStartTime, inParam.llEndTime);
        outParam.sectionInfo = new TimelineDef.SectionInfo[recordings.length];
        for (int i = 0; i < recordings.length; i++) {
            outParam.sectionInfo[i] = new TimelineDef.SectionInfo();
            outParam.sectionInfo[i].llStartTime = recordings[i][0];
            outParam.sectionInfo[i].llEndTime = recordings[i][1];
        }
        return 0;
    }
    @Override public int getSDCardTimelineEventList(TimelineDef.InTimeLineParam inParam, TimelineDef.OutTimeLineParam outParam, String peerId) { return -1; }
    @Override public int stopSDCardSectionQuery() { return -1; }
    @Override public int getSDCardInfo(String peerId, SDCardInfo.SDCardUsage sdcardusage) { return -1; }
    @Override public int formatSDCard(String peerId) { return -1; }
    @Override public int[] getPtzPosition(String peerId) { return null; }
    @Override public int setPtzPosition(String peerId, CLXPTZType type, int level, int[] position) { return -1; }
}
