package com.evrerel.universalapp.smarthome.control;

import android.os.SystemClock;

import java.time.Duration;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowPausedSystemClock;

/**
 * SystemClock whose sleep takes its time: Robolectric's only moves its clock, so a scan's countdown thread (15 sleeps
 * of a second) ends a BLE scan before the scan's own thread has started it.
 */
@Implements(SystemClock.class)
public class RealSleepClock extends ShadowPausedSystemClock {
    @Implementation
    protected static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        advanceBy(Duration.ofMillis(millis));
    }
}
