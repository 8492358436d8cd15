// Stand-in for the Getui GTC core's ConfigManager (com.getui:gtc, not served). No config server is
// reachable, so the config is empty and never changes: register answers with an empty map and the
// listener is never called.
package com.getui.gtc.config;

import java.util.HashMap;
import java.util.Map;

public final class ConfigManager {
    private ConfigManager() {
    }

    public static Map<String, String> register(ConfigListener listener) {
        return new HashMap<>();
    }
}
