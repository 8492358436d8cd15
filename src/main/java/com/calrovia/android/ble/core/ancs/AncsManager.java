/*
 * Keeps one shared instance that holds the notification sources, keyed by their class, and passes
 * work to them. Subscribe and unsubscribe go to every registered source, and message lookups go to
 * the SMS source. Message-type registration and enabling go straight to MessageTypeRegistry. The
 * map is filled once in the private constructor, so getInstance must be used to reach any source.
 */
package com.calrovia.android.ble.core.ancs;

import android.content.Context;

import com.calrovia.android.ble.core.ancs.source.CallSource;
import com.calrovia.android.ble.core.ancs.source.MessageTypeRegistry;
import com.calrovia.android.ble.core.ancs.source.NotificationSource;
import com.calrovia.android.ble.core.ancs.source.SmsSource;
import com.calrovia.android.ble.core.ancs.model.AppMessage;
import com.calrovia.android.ble.core.ancs.model.BinarySerializable;
import com.calrovia.android.ble.core.ancs.model.MessageType;
import com.calrovia.android.ble.core.util.Logger2;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

/**
 * ancs 消息管理
 */
public class AncsManager {
    /**
     * Holds exactly the two sources put in the constructor; a lookup by any other class returns
     * null.
     */
    private Map<Class<? extends NotificationSource>, NotificationSource> handlers = new HashMap<>();

    /**
     * 获取定制的消息handler
     *
     * @param clazz
     * @param <T>
     * @return
     */
    private <T extends NotificationSource> T getHandler(Class<? extends NotificationSource> clazz) {
        // Unchecked cast: the caller's T must match the type stored under clazz, e.g.
        // getHandler(SmsSource.class) assigned to SmsSource; a mismatch fails with
        // ClassCastException at the assignment.
        return (T) handlers.get(clazz);
    }

    private AncsManager() {
        handlers.put(SmsSource.class, new SmsSource());
        handlers.put(CallSource.class, new CallSource());
    }

    private static AncsManager instance;

    public static AncsManager getInstance() {
        // Created lazily on the first call; later calls return the same instance and the same map.
        if (instance == null) {
            instance = new AncsManager();
        }
        return instance;
    }

    /**
     * 查询消息
     *
     * @param appId
     * @return
     */
    public AppMessage queryAppMessage(int appId) {
        SmsSource smsSource = getInstance().getHandler(SmsSource.class);
        return smsSource.getAppMessage(appId);
    }

    /**
     * 注册消息类型
     *
     * @param packName
     * @return
     */
    public int registerMessageType(String packName) {
        MessageType type = MessageTypeRegistry.registerMessageType(packName);

        // -1 signals that the registry returned no type for the package name.
        return type != null ? type.getAppId() : -1;
    }

    public void setAppMessageEnable(int appId, boolean enable) {
        MessageTypeRegistry.setMessageTypeEnable(appId, enable);
    }

    /**
     * 开启ancs订阅
     *
     * @param context
     * @param consumer
     */
    public void subscribe(Context context, Consumer<BinarySerializable> consumer) {
        for (NotificationSource ns : handlers.values()) {
            // Errors are logged per source and not rethrown, so one failing source does not stop the
            // others from subscribing.
            try {
                ns.subscribe(context, consumer);
            } catch (Exception e) {
                Logger2.e(e, "subscribe failed for " + ns.getClass().getSimpleName());
            }
        }
    }

    /**
     * 解除订阅
     */
    public void unsubscribe() {
        // Unlike subscribe, exceptions are not caught here, so one thrown by a source reaches the
        // caller and skips the sources after it.
        for (NotificationSource ns : handlers.values()) {
            ns.unsubscribe();
        }
    }
}
