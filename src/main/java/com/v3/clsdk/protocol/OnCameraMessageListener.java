package com.v3.clsdk.protocol;

import java.util.Map;

/**
 * Hears the cameras' messages from the session: a camera coming online or going offline, and the
 * other events by type (cameras added or deleted, settings, upgrades, download progress, P2P
 * errors...), with the event's payload and extra values.
 */
public interface OnCameraMessageListener {

    enum MessageType {
        AddNewCamera,
        AddNewCameraError,
        DeleteCamera,
        CameraMessage,
        Setting,
        UpdatingCamera,
        DownloadProgress,
        DoorbellActive,
        P2PError,
        P2PLoginError
    }

    void onCameraOnline(String srcId, String groupNo, Object obj);

    void onCameraOffline(String srcId, String groupNo, Object obj);

    void onCameraMessage(MessageType messageType, Object obj, Map<String, String> extras);
}
