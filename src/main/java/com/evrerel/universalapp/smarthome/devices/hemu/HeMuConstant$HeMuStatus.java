package com.evrerel.universalapp.smarthome.devices.hemu;

/**
 * Outcome codes shared by the callbacks. Most come in Succeed/Failed pairs, but LoginFailed has no
 * success partner here.
 */
public enum HeMuConstant$HeMuStatus {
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
