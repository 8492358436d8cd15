package com.evrerel.universalapp.smarthome.devices.hemu;

/**
 * The HeMu camera states that the callbacks and screens share.
 */
public class HeMuConstant {

    /**
     * Outcome codes shared by the callbacks. Most come in Succeed/Failed pairs, but LoginFailed has no
     * success partner here.
     */
    public enum HeMuStatus {
        LoginFailed,
        CameraAddSucceed,
        CameraAddFailed,
        CameraDeleteSucceed,
        CameraDeleteFailed,
        QrCodeGenerateSucceed,
        QrCodeGenerateFailed,
        LoadSetSucceed,
        LoadSetFailed,
        ChangeSetSucceed,
        ChangeSetFailed,
        ThumbnailSucceed,
        ThumbnailFailed,
        TimingImageLoadSucceed,
        TimingImageLoadFailed,
        TimingImageDeleteSucceed,
        TimingImageDeleteFailed,
        TimelineClipsLoadSucceed,
        TimelineClipsLoadFailed
    }

    /**
     * LOGIN_FIRST and LOGINING are states of their own, apart from both LOGINED and UNLOGIN.
     */
    public enum LoginStatus {
        LOGINED,
        LOGIN_FIRST,
        LOGINING,
        UNLOGIN
    }

    /**
     * NONE sits beside PAUSE and PLAY, so "not started" differs from "paused".
     */
    public enum PlayStatus {
        NONE,
        PAUSE,
        PLAY
    }

    /**
     * NONE is apart from STOP, so "never started" differs from "stopped".
     */
    public enum RecordStatus {
        NONE,
        RECORDING,
        STOP
    }

    /**
     * Declaration order sets ordinal(): NONE is 0 and FAILED is 5.
     */
    public enum DownloadStatus {
        NONE,
        PREPARED,
        DOWNLOADING,
        PAUSE,
        DOWNLOADED,
        FAILED
    }

    /**
     * Two-state flag; only NOT_COLLECT and COLLECTED exist, with no unknown value.
     */
    public enum CollectStatus {
        NOT_COLLECT,
        COLLECTED
    }
}
