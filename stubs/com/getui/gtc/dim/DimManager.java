// Stand-in for the Getui GTC core's DimManager (com.getui:gtc, not served): keeps the values set
// for each (config key, dim id) pair in memory.
package com.getui.gtc.dim;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class DimManager {
    private static final DimManager INSTANCE = new DimManager();
    private final Map<String, String> values = new ConcurrentHashMap<>();

    private DimManager() {
    }

    public static DimManager getInstance() {
        return INSTANCE;
    }

    public void set(String key, String dimId, String value) {
        values.put(key + '|' + dimId, value);
    }
}
