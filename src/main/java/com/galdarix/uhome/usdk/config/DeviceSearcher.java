/*
 * Waits for a just-configured device to appear in uSDKDeviceManager and reports it to a callback.
 * searchDevice polls the manager directly. searchAgain instead parks the callback in an
 * ExpiringCache keyed by device id until the search layer knows the device, either already or
 * later through onDeviceAdded. A parked callback is handed to polling by whichever path removes
 * its cache entry, or fails with the not-found status if the entry expires first. Polling runs in
 * a BackgroundTask, and its outcome is delivered in onPostExecute.
 */
package com.galdarix.uhome.usdk.config;

import com.galdarix.library.common.log.Logger2;
import com.galdarix.library.common.thread.BackgroundTask;
import com.galdarix.uhome.usdk.api.callback.MainThreadExecutor;
import com.galdarix.uhome.base.api.DeviceInfo2;
import com.galdarix.uhome.search.manager.SearchListener;
import com.galdarix.uhome.search.manager.SearchManager;
import com.galdarix.uhome.usdk.api.interfaces.IuSDKResultCallback;
import com.galdarix.uhome.usdk.api.uSDKDevice;
import com.galdarix.uhome.usdk.api.uSDKDeviceManager;
import com.galdarix.uhome.usdk.api.uSDKErrorConst;
import com.galdarix.uhome.usdk.support.ExpiringCache;

import androidx.annotation.NonNull;

public class DeviceSearcher {

    /**
     * Maps each device id to the callback waiting for it; on expiry, onExpired fails that callback
     * with the not-found status.
     */
    public ExpiringCache<String, IuSDKResultCallback<uSDKDevice>> pendingCallbacks;
    /**
     * Polling window in milliseconds, used once the search layer reports the device; with 500,
     * each sleep between lookups is 100 ms.
     */
    public static final long defaultDelay = 500;

    public static DeviceSearcher getInstance() {
        return Holder.getInstance();
    }

    /**
     * Public, so instances besides the Holder one can exist, each creating its own cache and
     * registering another search listener.
     */
    public DeviceSearcher() {
        initialize();
    }

    /**
     * Posted via MainThreadExecutor, while expiry and polling results call the callback directly.
     */
    private void notifyFail(final uSDKErrorConst error, final IuSDKResultCallback<uSDKDevice> callback) {
        if (callback == null) {
            return;
        }

        MainThreadExecutor.getInstance().post(new Runnable() {
            @Override
            public void run() {
                callback.onFail(error);
            }
        });
    }


    /**
     * Only one callback waits per device id: a new call replaces the older callback, which then
     * fails with ERR_INTERNAL. The timeout sets how long the entry lives in the cache; if search
     * already knows the device, the entry is removed at once and polled for defaultDelay instead.
     */
    public void searchAgain (@NonNull final String deviceId, long timeout, final IuSDKResultCallback<uSDKDevice> callback){

        if (callback == null) {
            return;
        }

        // A negative timeout fails at once with the not-found status, without touching the cache.
        if (timeout < 0) {
            if (timeout < 0) {
                notifyFail(uSDKErrorConst.ERR_USDK_CONFIG_OK_BUT_NOT_FIND_DEVICE, callback);
            }
            return;
        }

        IuSDKResultCallback<uSDKDevice> oldCallback = pendingCallbacks.putWithExpiry(deviceId, callback, timeout);
        if (oldCallback != null) {
            Logger2.info(String.format("searchDevice %s once more but the last searchDevice have not a result", deviceId));
            notifyFail(uSDKErrorConst.ERR_INTERNAL, oldCallback);
        }

        // If search does not know the device yet, the callback stays parked until onDeviceAdded or
        // expiry.
        DeviceInfo2 deviceInfo = SearchManager.getInstance().getDevice(deviceId);
        if (deviceInfo == null) {
            return;
        }

        // the device is already known to search, so resolve the pending entry right away
        if (pendingCallbacks.remove(deviceId) != null) {
            Logger2.debug("get searchDevice direct in the fun of searchDevice deviceId = %s", deviceInfo.getDevId());
            pollDevice(deviceInfo.getDevId(), defaultDelay, callback);
        }

    }

    /**
     * Unlike searchAgain, this skips the cache and the search listener and polls the device
     * manager for the whole timeout.
     */
    public void searchDevice(@NonNull final String deviceId, long timeout, final IuSDKResultCallback<uSDKDevice> callback) {

        if (callback == null) {
            return;
        }

        if (timeout < 0) {
            notifyFail(uSDKErrorConst.ERR_USDK_CONFIG_OK_BUT_NOT_FIND_DEVICE, callback);
            return;
        }
        pollDevice(deviceId, timeout, callback);
    }


    private void initialize() {
        pendingCallbacks = new ExpiringCache<String, IuSDKResultCallback<uSDKDevice>>(5) {
            @Override
            public void onExpired(String deviceId, IuSDKResultCallback<uSDKDevice> callback) {
                if (callback != null) {
                    callback.onFail(uSDKErrorConst.ERR_USDK_CONFIG_OK_BUT_NOT_FIND_DEVICE);
                }
            }
        };

        // Only onDeviceAdded acts; change and removal events have empty handlers.
        SearchManager.getInstance().addListener(new SearchListener() {
            @Override
            public void onDeviceChanged(DeviceInfo2 info, int configResult) {

            }

            @Override
            public void onDeviceAdded(DeviceInfo2 deviceInfo) {
                // Only a device with a parked callback is polled; additions of other devices are
                // skipped.
                IuSDKResultCallback<uSDKDevice> devCallback = pendingCallbacks.remove(deviceInfo.getDevId());
                if (devCallback != null) {
                    Logger2.debug(String.format("search model report device<%s> add after config", deviceInfo.getDevId()));
                    pollDevice(deviceInfo.getDevId(), defaultDelay, devCallback);
                }
            }

            @Override
            public void onDeviceRemoved(DeviceInfo2 deviceInfo) {

            }
        });
    }

    private void pollDevice(@NonNull final String deviceId, final long timeout, final IuSDKResultCallback<uSDKDevice> callback) {

        if (callback == null) {
            return;
        }

        // Absolute deadline in milliseconds; with a timeout of 0 the deadline is already reached,
        // so the loop may not run and the not-found status is reported.
        final long deadline = timeout + System.currentTimeMillis();

        new BackgroundTask<Void, Void, uSDKDevice>() {
            @Override
            public uSDKDevice doInBackground2(Void... params) {
                uSDKDevice device = null;

                // poll the device manager until the device shows up or the deadline passes
                while (System.currentTimeMillis() < deadline) {
                    device = uSDKDeviceManager.getSingleInstance().getDevice(deviceId);
                    if (device != null) {
                        return device;
                    }

                    try {
                        // Sleeps a fifth of the timeout, capped at 200 ms: 500 gives 100 ms, 2000
                        // gives 200 ms, and anything below 5 gives 0. An interrupt is printed and
                        // polling continues.
                        Thread.sleep(timeout / 5 > 200 ? 200 : timeout / 5);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }

                return device;
            }

            @Override
            public void onPostExecute(uSDKDevice device) {
                // Null means the deadline passed without the manager returning the device.
                if (device == null) {
                    Logger2.info("search model report device add but not find device in uSDKDeviceManager");
                    callback.onFail(uSDKErrorConst.ERR_USDK_CONFIG_OK_BUT_NOT_FIND_DEVICE);
                } else {
                    callback.onSuccess(device);
                }
            }
        }.execute();
    }

    public static class Holder {
        private static DeviceSearcher INSTANCE = new DeviceSearcher();
        private Holder() {
        }

        public static DeviceSearcher getInstance() {
            return INSTANCE;
        }
    }
}
