/*
 * Singleton that collects bridge handlers from registered providers. register adds a provider to a
 * HashSet, ignoring null and duplicates by equals, and collectResults asks each provider in turn
 * and flattens their lists.
 */
package com.evrerel.universalapp.index.plugin.registry;

import app.webview.bridge.base.BaseBridgeHandler;
import app.webview.bridge.base.BridgeContext;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class PluginRegistry {
    private Set<ResultProvider> listeners;
    private static PluginRegistry instance;

    private PluginRegistry() {
        listeners = new HashSet<>();
    }

    public static synchronized PluginRegistry getInstance() {
        if (instance == null) {
            instance = new PluginRegistry();
        }
        return instance;
    }

    public List<BaseBridgeHandler> collectResults(BridgeContext context) {
        List<BaseBridgeHandler> results = new ArrayList<>();
        // HashSet iteration order is unspecified, so the combined list does not follow
        // registration order. Null or empty provider lists and null handlers are left out.
        for (ResultProvider l : listeners) {
            List<BaseBridgeHandler> rs = l.provide(context);
            if (rs == null || rs.size() == 0) {
                continue;
            }
            for (BaseBridgeHandler r : rs) {
                if (r != null) {
                    results.add(r);
                }
            }
        }
        return results;
    }

    public interface ResultProvider {
        List<BaseBridgeHandler> provide(BridgeContext context);
    }

    public void register(ResultProvider l) {
        if (l != null) {
            listeners.add(l);
        }
    }


}
