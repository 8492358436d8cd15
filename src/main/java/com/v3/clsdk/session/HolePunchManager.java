package com.v3.clsdk.session;

/**
 * Stand-in for the NAT hole punching towards the cameras (native P2P link); with no camera here
 * it only keeps whether it is running.
 */
public class HolePunchManager {
    private static final HolePunchManager INSTANCE = new HolePunchManager();
    private volatile boolean running;

    public static HolePunchManager getInstance() {
        return INSTANCE;
    }

    public void init() {
        running = true;
    }

    public void uninit() {
        running = false;
    }
}
