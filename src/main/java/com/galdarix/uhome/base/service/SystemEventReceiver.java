/*
 * Broadcast receiver singleton that tracks screen on and off broadcasts. Each intent is logged.
 * For ACTION_SCREEN_ON and ACTION_SCREEN_OFF it updates screenOn and calls onAppVisibilityChanged
 * on each non-null ScreenListener, while other actions change nothing. Its private constructor
 * means the instance has to be registered with a Context at runtime.
 */
package com.galdarix.uhome.base.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.galdarix.library.common.log.Logger2;
import com.galdarix.uhome.base.api.ScreenListener;
import com.galdarix.uhome.base.api.SdkManager;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 系统广播消息监听器
 */

public class SystemEventReceiver extends BroadcastReceiver {
    public static class SystemEventReceiverHolder {
        private static SystemEventReceiver INSTANCE = new SystemEventReceiver();

        private SystemEventReceiverHolder() {
        }

        public static SystemEventReceiver getInstance() {
            return INSTANCE;
        }
    }

    public static SystemEventReceiver getInstance() {
        return SystemEventReceiverHolder.getInstance();
    }

    private SystemEventReceiver() {
    }

    /**
     * Starts as true, so isScreenOn reports on until a screen-off broadcast arrives.
     */
    private AtomicBoolean screenOn = new AtomicBoolean(true);

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        Logger2.debug("SystemEventReceiver.onReceive " + action);

        // screenOn is updated before the listeners are notified, whether or not any are registered.
        if (Intent.ACTION_SCREEN_ON.equals(action)) {
            screenOn.set(true);
        } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
            screenOn.set(false);
        }
        for (ScreenListener screenListener : SdkManager.getInstance().getScreenListeners()) {
            if (screenListener == null) {
                continue;
            }
            // For any other action the loop still runs but notifies no one.
            if (Intent.ACTION_SCREEN_ON.equals(action)) {
                screenListener.onAppVisibilityChanged(true);

            } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                screenListener.onAppVisibilityChanged(false);
            }
        }
    }

    public boolean isScreenOn() {
        return screenOn.get();
    }

}
