/*
 * Hands out media link handlers per device id and merges overlapping requests for the same device.
 * getLink reads the user id, marks the device in progress and starts video init with a
 * LinkInitCallback. From there, LinkInitCallback, GetLinkRunnable, LinkValueCallback and the
 * success or fail tasks read and write this class's public maps and fields directly. A call for a
 * device that is already in progress only adds its callback to linkCallbacks. The result tasks
 * fire that callback after the first caller's and then remove it.
 */
package com.evrerel.universalapp.smarthome.device.manage;

import android.content.Context;

import app.session2.AppSession;
import app.smarthome.util.PreferenceStore;
import app.log2.TagLogger;

import com.evrerel.universalapp.smarthome.video.init.VideoInitManager;
import com.evrerel.universalapp.smarthome.hjkh.callback.GetLinkCallback;

import java.util.HashMap;

public class LinkManager {
    private Context context;
    private static TagLogger logger = TagLogger.getLogger("com.evrerel.universalapp.smarthome.hjkh");
    private static LinkManager instance;
    /**
     * Device id to false after a successful lookup. The entry is removed on failure, on
     * removeProgress or on clearAll, and only its presence is read.
     */
    private HashMap<String, Boolean> progressMap;
    public boolean needUpdate;
    private String userId;
    /**
     * Holds at most one callback per device: extra waiters are chained into a single callback.
     */
    public HashMap<String, GetLinkCallback> linkCallbacks = new HashMap<>();
    /**
     * True while a request for the device runs. The result tasks set it to false, and entries are
     * never removed.
     */
    public HashMap<String, Boolean> linkProgress = new HashMap<>();


    public LinkManager(Context context) {
        this.progressMap = new HashMap<>();
        this.context = context;
    }

    /**
     * Keeps the application context of the first caller, or the session's context when that caller
     * passes null.
     */
    public static LinkManager getInstance(Context context) {
        if (instance == null) {
            synchronized (LinkManager.class) {
                if (instance == null) {
                    if (context != null) {
                        instance = new LinkManager(context.getApplicationContext());
                    } else {
                        instance = new LinkManager(AppSession.getInstance().getContext());
                    }
                }
            }
        }
        return instance;
    }

    public static String getUserId(LinkManager linkManager) {
        return linkManager.userId;
    }

    public static TagLogger getLogger() {
        return logger;
    }

    public static HashMap<String, Boolean> getProgressMap(LinkManager linkManager) {
        return linkManager.progressMap;
    }

    /**
     * Only progressMap is cleared, so in-progress flags and queued callbacks stay untouched. The
     * next lookup for each device runs with needUpdate true.
     */
    public void clearAll() {
        logger.debug("clear all link");
        if (progressMap != null) {
            progressMap.clear();
        }
    }

    public void removeProgress(String deviceId) {
        if (progressMap.containsKey(deviceId)) {
            progressMap.remove(deviceId);
        }
    }

    public void getLink(String deviceId, final GetLinkCallback callback) {
        PreferenceStore preferenceStore = new PreferenceStore(context, "sp_name_app");
        // Reread on every call into the shared field that GetLinkRunnable reads.
        userId = (String) preferenceStore.getValue("key_zdk_user_id", "");
        // a request for this device is already running: its result is handed to this callback too,
        // after any callback that is already waiting for it
        if (linkProgress.containsKey(deviceId) && linkProgress.get(deviceId)) {
            logger.debug("getLink is onProgress deviceId is : " + deviceId);
            final GetLinkCallback waiting = linkCallbacks.get(deviceId);
            // Chaining keeps arrival order. With A waiting and B arriving, the wrapper calls A
            // then B. A third call C wraps that wrapper, giving A, B, C.
            linkCallbacks.put(deviceId, waiting == null ? callback : new GetLinkCallback() {
                @Override
                public void onSuccess(long linkId) {
                    waiting.onSuccess(linkId);
                    callback.onSuccess(linkId);
                }

                @Override
                public void onFail(String msg) {
                    waiting.onFail(msg);
                    callback.onFail(msg);
                }
            });
            return;
        } else {
            // The first caller's callback is not stored in linkCallbacks. It travels inside the
            // LinkInitCallback instead.
            linkProgress.put(deviceId, true);
        }
        logger.debug("getLink is onStart deviceId is:" + deviceId);
        VideoInitManager.getInstance(context).startWithCallback(new LinkInitCallback(this, deviceId, callback));
    }

}
