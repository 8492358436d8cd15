package com.bradevio.clsdk;

import com.bradevio.clsdk.protocol.OnCameraMessageListener;

import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Hands the cameras' messages from the sessions on to the app's listeners; clear() drops the
 * listeners (logout, uninit).
 */
public class CLMessageManager {
    private static final CLMessageManager INSTANCE = new CLMessageManager();

    private final CopyOnWriteArrayList<OnCameraMessageListener> listeners = new CopyOnWriteArrayList<>();

    public static CLMessageManager getInstance() {
        return INSTANCE;
    }

    public void addMessageListener(OnCameraMessageListener listener) {
        if (listener != null) {
            listeners.addIfAbsent(listener);
        }
    }

    public void removeMessageListener(OnCameraMessageListener listener) {
        listeners.remove(listener);
    }

    public void clear() {
        listeners.clear();
    }

    /** groupNo is the full peer id that the camera came online under; the stream sessions' manager keeps it. */
    public void onCameraOnline(String srcId, String groupNo, Object obj) {
        com.v3.clsdk.CLMessageManager.getInstance().onCameraOnline(srcId, groupNo, obj);
        for (OnCameraMessageListener listener : listeners) {
            listener.onCameraOnline(srcId, groupNo, obj);
        }
    }

    public void onCameraOffline(String srcId, String groupNo, Object obj) {
        com.v3.clsdk.CLMessageManager.getInstance().onCameraOffline(srcId, groupNo, obj);
        for (OnCameraMessageListener listener : listeners) {
            listener.onCameraOffline(srcId, groupNo, obj);
        }
    }

    public void onCameraMessage(OnCameraMessageListener.MessageType type, Object obj, Map<String, String> extras) {
        for (OnCameraMessageListener listener : listeners) {
            listener.onCameraMessage(type, obj, extras);
        }
    }
}
