package com.v3.clsdk;

import com.v3.clsdk.protocol.OnCameraMessageListener;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Hands the cameras' messages from the sessions on to the app's listeners, and keeps the full peer
 * id under which each camera came online for the P2P sessions.
 */
public class CLMessageManager {
    private static final CLMessageManager INSTANCE = new CLMessageManager();

    private final CopyOnWriteArrayList<OnCameraMessageListener> listeners = new CopyOnWriteArrayList<>();
    private final Map<String, String> fullPeerIds = new ConcurrentHashMap<>();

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

    /** The camera's full peer id, or null while the camera has not come online. */
    public String getFullPeerId(String srcId) {
        return srcId == null ? null : fullPeerIds.get(srcId);
    }

    /** A camera came online under fullPeerId. */
    public void onCameraOnline(String srcId, String fullPeerId, Object obj) {
        if (srcId != null && fullPeerId != null) {
            fullPeerIds.put(srcId, fullPeerId);
        }
        for (OnCameraMessageListener listener : listeners) {
            listener.onCameraOnline(srcId, fullPeerId, obj);
        }
    }

    public void onCameraOffline(String srcId, String groupNo, Object obj) {
        if (srcId != null) {
            fullPeerIds.remove(srcId);
        }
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
