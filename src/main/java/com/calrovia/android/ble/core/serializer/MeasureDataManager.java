/*
 * Buffers decoded measure data per session id until the session is complete. Callers append with
 * put, ask isReceiveDone, and drop one session with clear or all of them with clearAll; the single
 * shared instance comes from getHoldingMeasureData.
 */
package com.calrovia.android.ble.core.serializer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class MeasureDataManager {
    /**
     * The map is concurrent, but each session's list is a plain ArrayList created by put.
     */
    public Map<String, List<AbstractMeasureData>> holdsMeasureData = new ConcurrentHashMap<>();
    private static MeasureDataManager instance;
    public Map<String/*sessionId*/, Integer/*command*/> use;

    public void clear(String sessionId) {
        if (!holdsMeasureData.containsKey(sessionId)) {
            return;
        }
        holdsMeasureData.remove(sessionId);
    }

    public void clearAll() {
        holdsMeasureData.clear();
    }

    private MeasureDataManager() {
    }

    public Map<String, List<AbstractMeasureData>> getHoldsMeasureData() {
        return holdsMeasureData;
    }

    /**
     * Needs an existing session: for an unknown id, get returns null and size throws
     * NullPointerException.
     */
    public int getSize(String sessionId) {
        return holdsMeasureData.get(sessionId).size();
    }

    /**
     * Done means the session has at least one item and its first item's waitReside is false;
     * missing or empty sessions count as not done.
     */
    public boolean isReceiveDone(String sessionId) {
        if (!holdsMeasureData.containsKey(sessionId)) {
            return false;
        }
        List<AbstractMeasureData> datas = holdsMeasureData.get(sessionId);
        if (datas != null && !datas.isEmpty()) {

            return !datas.get(0).waitReside();
        }

        return false;
    }

    public void put(String sessionId, AbstractMeasureData measureData) {
        if (!holdsMeasureData.containsKey(sessionId)) {
            holdsMeasureData.put(sessionId, new ArrayList<>());
        }
        holdsMeasureData.get(sessionId).add(measureData);

    }

    public static MeasureDataManager getHoldingMeasureData() {
        if (instance == null) {
            instance = new MeasureDataManager();
        }
        return instance;
    }
}
