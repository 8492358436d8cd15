package com.evrerel.universalapp.smarthome.http.manager;

import app.smarthome.control3.TimingManager;

/**
 * The timing-task requests and cache of TimingManager, as the lamp page holds them.
 */
public class SmTimingManager extends TimingManager {
    private static SmTimingManager instance;

    public static synchronized SmTimingManager getInstance() {
        if (instance == null) {
            instance = new SmTimingManager();
        }
        return instance;
    }
}
