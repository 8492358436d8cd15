package com.calrovia.android.ble.core.ancs.source;

import com.calrovia.android.ble.core.ancs.apps.NotifyApp;
import com.calrovia.android.ble.core.ancs.model.MessageType;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The app message types known to the SDK, by appId: the default apps of NotifyApp, then the
 * packages registered at run time, which get the next appId no default app uses.
 */
public class MessageTypeRegistry {
    private static final Map<Integer, MessageType> TYPES = new LinkedHashMap<>();

    public static synchronized void init() {
        if (!TYPES.isEmpty()) {
            return;
        }
        for (NotifyApp app : NotifyApp.values()) {
            MessageType type = app.createMessageType();
            TYPES.put(type.getAppId(), type);
        }
    }

    public static synchronized MessageType queryMessageType(int appId) {
        init();
        return TYPES.get(appId);
    }

    public static synchronized MessageType queryMessageType(String packageName) {
        init();
        if (packageName == null || packageName.isEmpty()) {
            return null;
        }
        for (MessageType type : TYPES.values()) {
            if (packageName.equals(type.getPackageName())) {
                return type;
            }
        }
        return null;
    }

    public static synchronized MessageType registerMessageType(String packageName) {
        if (packageName == null || packageName.isEmpty()) {
            return null;
        }
        MessageType type = queryMessageType(packageName);
        if (type != null) {
            return type;
        }
        int appId = 0;
        while (TYPES.containsKey(appId) || NotifyApp.isDefaultMessageType(appId)) {
            appId++;
        }
        type = new MessageType();
        type.setAppId(appId);
        type.setPackageName(packageName);
        TYPES.put(appId, type);
        return type;
    }

    public static synchronized void setMessageTypeEnable(int appId, boolean enable) {
        MessageType type = queryMessageType(appId);
        if (type != null) {
            type.setEnable(enable);
        }
    }
}
