package com.v3.clsdk;

import com.v3.clsdk.protocol.CLStreamSession;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The stream sessions that are open, by stream key, so that the players of one camera stream share
 * one session. Closing an entry stops its stream.
 */
public class StreamSessionBuffer<T extends CLStreamSession> {
    private final Map<String, T> sessions = new LinkedHashMap<>();

    public synchronized T getExist(String key) {
        return sessions.get(key);
    }

    /** Keeps the session under key unless one is there already; the one kept is returned. */
    public synchronized T addWhenNew(String key, T session) {
        T exist = sessions.get(key);
        if (exist != null) {
            return exist;
        }
        sessions.put(key, session);
        session.setSessionBuffer(this);
        return session;
    }

    /** Stops and drops the session under key; false when there is none. */
    public synchronized boolean closeItem(String key) {
        T session = sessions.remove(key);
        if (session == null) {
            return false;
        }
        session.stopLiveStream();
        return true;
    }

    public synchronized void clear() {
        for (T session : sessions.values()) {
            session.stopLiveStream();
        }
        sessions.clear();
    }

    public void uninit() {
        clear();
    }

    @Override
    public synchronized String toString() {
        return "StreamSessionBuffer" + sessions.keySet();
    }
}
