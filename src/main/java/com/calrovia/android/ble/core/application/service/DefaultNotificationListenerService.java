/*
 * Android notification listener that turns posted notifications into AppMessage objects and hands
 * them to a static NotificationSource. makeMessage looks up a MessageType by package name and
 * falls back to the notification group. It drops notifications whose type is missing or not
 * enabled, and onNotificationPosted publishes the rest. The provider is static, so all instances
 * share it. While it is null, messages are built and then discarded.
 */
package com.calrovia.android.ble.core.application.service;

import android.app.Notification;
import android.os.Bundle;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

import com.calrovia.android.ble.core.ancs.source.MessageTypeRegistry;
import com.calrovia.android.ble.core.ancs.source.NotificationSource;
import com.calrovia.android.ble.core.ancs.model.AppMessage;
import com.calrovia.android.ble.core.ancs.model.MessageType;

public class DefaultNotificationListenerService extends NotificationListenerService {

    private static NotificationSource provider;

    /**
     * 根据消息来源组建消息实体
     */
    private AppMessage makeMessage(StatusBarNotification sbn) {
        String pkgname = sbn.getPackageName();
        MessageType messageType = MessageTypeRegistry.queryMessageType(pkgname);
        if (messageType == null) {
            // Tried only when the package name has no registered type.
            String group = sbn.getNotification().getGroup();
            messageType = MessageTypeRegistry.queryMessageType(group);
        }

        if (messageType == null || !messageType.isEnable()) {
            return null;
        }

        AppMessage appMessage = null;
        Bundle extras = sbn.getNotification().extras;
        appMessage = new AppMessage();
        appMessage.setMessageType(messageType);
        // Title and text come from the notification extras and stay null when absent; the unread
        // count is always 0.
        CharSequence title = extras.getCharSequence(Notification.EXTRA_TITLE);
        appMessage.setTitle(title == null ? null : title.toString());
        CharSequence text = extras.getCharSequence(Notification.EXTRA_TEXT);
        appMessage.setContent(text == null ? null : text.toString());
        appMessage.setUnreadCount(0);
        return appMessage;
    }

    public static void setProvider(NotificationSource provider) {
        DefaultNotificationListenerService.provider = provider;
    }

    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        super.onNotificationPosted(sbn);
        if(sbn==null){
            return;
        }
        AppMessage message = makeMessage(sbn);
        // Null when makeMessage found no type, or found one that is not enabled.
        if (message == null || message.getMessageType()==null) {
            return;
        }
        if (provider != null) {
            provider.publish(message);
        }
    }

}
