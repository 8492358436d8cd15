/*
 * Provides one lazily created shared NetWorkManager through getInstance; each instance starts with
 * an empty list for NetWorkCallback listeners, and the nested callback interface and broadcast
 * receiver declare no members or logic of their own.
 */
package com.evrerel.universalapp.smarthome.control.hisense.easylink;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.log2.TagLogger;

import java.util.ArrayList;
import java.util.List;

public class NetWorkManager {
    private static NetWorkManager instance;

    private static Object lock = new Object();

    private static final TagLogger logger = TagLogger.getLogger(NetWorkManager.class.getSimpleName());


    private List<NetWorkCallback> mNetworkChangedListeners;

    /**
     * Tests instance once without locking so later calls skip the monitor, then again under the
     * lock so two threads that both saw null create only one object.
     */
    public static NetWorkManager getInstance() {
        if (null == instance) {
            synchronized (lock) {
                if (null == instance) {
                    instance = new NetWorkManager();
                }
            }
        }
        return instance;
    }


    public NetWorkManager() {
        mNetworkChangedListeners = new ArrayList<>();
    }

    public interface NetWorkCallback {

    }

    public class NetWorkReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

        }
    }
}
