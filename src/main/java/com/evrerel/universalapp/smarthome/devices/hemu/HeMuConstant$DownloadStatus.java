package com.evrerel.universalapp.smarthome.devices.hemu;

/**
 * Declaration order sets ordinal(): NONE is 0 and FAILED is 5.
 */
public enum HeMuConstant$DownloadStatus {
    NONE,
    PREPARED,
    DOWNLOADING,
    PAUSE,
    DOWNLOADED,
    FAILED
}
