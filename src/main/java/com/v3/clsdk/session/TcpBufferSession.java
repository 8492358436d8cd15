package com.v3.clsdk.session;

import com.arcsoft.fullrelayjni.TCPBufferCallback;
import com.v3.clsdk.model.TcpBufferParam;

import java.util.concurrent.atomic.AtomicLong;

/**
 * Stand-in for a stream session to one camera through the cloud's relay (the vendor's native
 * tcpbuffer). As the P2P session, no camera streams on it. The relay itself is set up once with
 * the STUN and TURN servers.
 */
public class TcpBufferSession extends P2PSession {
    private static final AtomicLong nextHandle = new AtomicLong(0x10000);
    private static TCPBufferCallback callback;

    private final TcpBufferParam param;
    private String relayIP;
    private int relayPort;

    public TcpBufferSession(TcpBufferParam param) {
        super(nextHandle.getAndIncrement(), param.srcId, null);
        this.param = param;
    }

    public static synchronized void initTcpbuffer(String stunServer, int stunPort, String turnServer, int turnPort,
            TCPBufferCallback tcpBufferCallback) {
        callback = tcpBufferCallback;
    }

    public static synchronized void uninitTcpbuffer() {
        callback = null;
    }

    /** The relay that the camera is reached through; the stream uses it from now on. */
    @Override
    public void updateRelayIPAndPort(String connectIP, int connectPort) {
        this.relayIP = connectIP;
        this.relayPort = connectPort;
    }

    @Override
    public void updateApModeParam(String relayIP, int relayPort, String relayName, String relayPwd, String relaySrcId) {
        updateRelayIPAndPort(relayIP, relayPort);
    }
}
