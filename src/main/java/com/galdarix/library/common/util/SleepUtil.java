package com.galdarix.library.common.util;

/**
 * Sleep for the native layer: 0 when it slept the whole time, -1 when interrupted.
 */
public class SleepUtil {

    public static int sleep(int ms) {
        try {
            Thread.sleep(ms);
            return 0;
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return -1;
        }
    }
}
