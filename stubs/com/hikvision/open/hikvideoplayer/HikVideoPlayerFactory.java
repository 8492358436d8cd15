// Stand-in for the Hikvision HikVideoPlayer SDK's factory (not served).
package com.hikvision.open.hikvideoplayer;

import android.app.Application;

public final class HikVideoPlayerFactory {
    private HikVideoPlayerFactory() {
    }

    public static void initLib(Application application, boolean printLog) {
    }

    public static HikVideoPlayer provideHikVideoPlayer() {
        return new HikVideoPlayer();
    }
}
