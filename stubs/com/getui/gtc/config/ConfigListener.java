// Stand-in for the Getui GTC core's config listener (com.getui:gtc, not served).
package com.getui.gtc.config;

import java.util.Map;

public interface ConfigListener {
    void onRawConfig(String raw);

    void onConfigChanged(Map<String, String> effected, Map<String, String> all);
}
