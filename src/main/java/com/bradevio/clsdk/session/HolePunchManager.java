package com.bradevio.clsdk.session;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the NAT hole punching towards the cameras (a native P2P engine that is not
 * available): it only keeps the last status and round-trip message that the TCP buffer layer
 * reported for each P2P channel.
 */
public class HolePunchManager {
    private static final HolePunchManager INSTANCE = new HolePunchManager();

    private final Map<Integer, String> channelStatus = new ConcurrentHashMap<>();
    private final Map<Integer, String> channelRtt = new ConcurrentHashMap<>();

    public static HolePunchManager getInstance() {
        return INSTANCE;
    }

    public void handleNewP2PChannelStatusMsg(int channel, String msg) {
        if (msg != null) {
            channelStatus.put(channel, msg);
        }
    }

    public void handleNewP2PChannelRTTMsg(int channel, String msg) {
        if (msg != null) {
            channelRtt.put(channel, msg);
        }
    }
}
