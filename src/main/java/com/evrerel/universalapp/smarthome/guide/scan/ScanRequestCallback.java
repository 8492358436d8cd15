package com.evrerel.universalapp.smarthome.guide.scan;

import com.google.zxing.BarcodeFormat;

/**
 * A handler for scanned codes: the scan screen asks each registered handler in turn whether it
 * accepts the text, and hands the text to the first that does. An interceptor that overrides
 * nothing accepts nothing.
 */
public interface ScanRequestCallback {

    default boolean accepts(String resultData, BarcodeFormat format) {
        return false;
    }

    default void start(String resultData, ScanHost scanHost) {
    }

    default void cancel() {
    }
}
