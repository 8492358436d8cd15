package com.v2.nhe.smartlink;

/**
 * Stand-in for the camera SDK's smart link sender (a native library that plays the Wi-Fi settings
 * to a camera in pairing mode). No camera listens here: starting sends nothing and returns at once.
 */
public class CLSmartLink {
    private static final CLSmartLink INSTANCE = new CLSmartLink();
    private volatile boolean running;

    public static CLSmartLink getInstance() {
        return INSTANCE;
    }

    public void startSmartLink(String content, String ssid, String wifiPwd, int mode, int repeat, int interval) {
        running = false;
    }

    public void stopSmartLink() {
        running = false;
    }
}
