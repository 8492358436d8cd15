/*
 * Process-wide singleton that starts SDK-level services and keeps a list of ScreenListener
 * objects. init sets the log level and, given a context from SdkConfig, hooks activity lifecycle
 * callbacks and screen on/off broadcasts. Adding, removing and copying listeners all share the
 * manager's lock. The token and app-name getters read from UserSession and SdkConfig.
 */
package com.galdarix.uhome.base.api;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.galdarix.library.common.log.Logger2;
import com.galdarix.library.common.util.AppUtil;
import com.galdarix.uhome.base.service.AppForegroundMonitor;
import com.galdarix.uhome.base.service.LogService;
import com.galdarix.uhome.base.service.SdkConfig;
import com.galdarix.uhome.base.service.SystemEventReceiver;

import java.util.ArrayList;

public class SdkManager {
    // 界面可见状态监听列表
    private ArrayList<ScreenListener> screenListeners = new ArrayList<>();

    public String getAccessToken() {
        return UserSession.getInstance().getAccessToken();
    }

    public String getRefreshToken() {
        return UserSession.getInstance().getRefreshToken();
    }

    public String getAppName() {
        return AppUtil.getAppName(SdkConfig.getInstance().getContext());
    }

    public static class SdkManagerHolder {
        private static SdkManager instance = new SdkManager();
        private SdkManagerHolder() {
        }

        public static SdkManager getInstance() {
            return instance;
        }
    }

    public static SdkManager getInstance() {
        return SdkManagerHolder.getInstance();
    }

    private SdkManager() {
    }

    /**
     * 获取界面可见状态监听列表的副本
     */
    public synchronized ArrayList<ScreenListener> getScreenListeners() {
        // Returns a copy so callers can iterate and notify without holding the lock, and adds or
        // removes made meanwhile don't disturb their loop.
        return new ArrayList<>(screenListeners);
    }

    public void init(int logLevel) {
        Logger2.debug("sdk init log library start!");
        LogService.getInstance().setLevel(logLevel);
        Logger2.debug("sdk init log library end!");
        Context context = SdkConfig.getInstance().getContext();
        // The stored context must be an Application or the cast below fails; when it is null, only
        // the log level is set.
        if (context != null) {

            ((Application) context).registerActivityLifecycleCallbacks(AppForegroundMonitor.getInstance());
            IntentFilter systemEventFilter = new IntentFilter();
            // Screen on/off broadcasts reach only receivers registered at runtime, which is why
            // this uses registerReceiver rather than a manifest entry.
            systemEventFilter.addAction(Intent.ACTION_SCREEN_ON);
            systemEventFilter.addAction(Intent.ACTION_SCREEN_OFF);
            context.registerReceiver(SystemEventReceiver.getInstance(), systemEventFilter);
        }
    }

    public synchronized void removeScreenListener(ScreenListener listener) {
        // Null is ignored; ArrayList.remove drops only the first matching entry.
        if (null != listener)
            screenListeners.remove(listener);
    }

    public synchronized void addScreenListener(ScreenListener listener) {
        // Null is ignored and duplicates are not checked, so a listener added twice is listed
        // twice.
        if (null != listener)
            screenListeners.add(listener);
    }
}
