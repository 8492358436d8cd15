package com.v2.clsdk;

import com.arcsoft.fullrelayjni.SDCardInfo;
import com.arcsoft.fullrelayjni.TimelineDef;
import com.v2.clsdk.model.ICameraInfo;
import com.v3.clsdk.FullRelayProxy;
import com.v3.clsdk.protocol.CLCmdSession;
import com.v3.clsdk.protocol.CLStreamSession;
import com.v3.clsdk.session.CLSessionRouter;

/**
 * The sessions to one camera: its command session (PTZ, SD card, upgrade, Wi-Fi...) and its P2P
 * stream session (thumbnails, SD card timeline), both from the session router. A call whose session
 * is not there answers -1 (or null).
 */
public class CLXDeviceSession {

    private final ICameraInfo cameraInfo;

    public CLXDeviceSession(ICameraInfo cameraInfo) {
        this.cameraInfo = cameraInfo;
    }

    public CLCmdSession getCmdSession() {
        return CLSessionRouter.getInstance().getCommandSession(false);
    }

    private CLStreamSession getStreamSession() {
        return cameraInfo == null ? null : CLSessionRouter.getInstance().getP2PSession(cameraInfo.getSrcId());
    }

    /** Fills usage with the camera's SD card state; 0 on success. */
    public int getSDCardInfo(SDCardInfo.SDCardUsage usage) {
        CLCmdSession session = getCmdSession();
        return session == null || cameraInfo == null ? -1 : session.getSDCardInfo(cameraInfo.getSrcId(), usage);
    }

    /** Fills outParam with the SD card's recorded sections in inParam's time span; 0 on success. */
    public int getSDCardTimeLineSectionList(TimelineDef.InTimeLineParam inParam, TimelineDef.OutTimeLineParam outParam) {
        CLStreamSession session = getStreamSession();
        return session == null ? -1 : session.getSDCardTimeLineSectionList(inParam, outParam, cameraInfo.getSrcId());
    }

    /** A picture of the camera's view, or null when there is no session. */
    public byte[] getThumbnail(int width, int height) {
        CLStreamSession session = getStreamSession();
        return session == null ? null : session.getThumbnail(width, height, null);
    }

    public void addFullRelayCallback(FullRelayProxy.FullRelayProxyCallback callback) {
        FullRelayProxy.getInstance().addFullRelayCallback(callback);
    }

    public void removeFullRelayCallback(FullRelayProxy.FullRelayProxyCallback callback) {
        FullRelayProxy.getInstance().removeFullRelayCallback(callback);
    }
}
