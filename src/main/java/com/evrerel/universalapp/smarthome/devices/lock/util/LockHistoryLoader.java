/*
 * Loads a device's lock history and turns the raw records into display items that carry user
 * names. fetchHistory asks the device API for history within a time window and parameter set, then
 * formats the records on an io thread. Before formatting it fills the shared properties list with
 * names, either from a device property through LockPropertyManager or from the lock-user list.
 * Each lookup is asynchronous, so the worker thread polls the volatile loadFinished flag until a
 * callback sets it. The formatted list, or an empty one on failure, reaches the view on the main
 * thread.
 */
package com.evrerel.universalapp.smarthome.devices.lock.util;

import android.os.SystemClock;
import android.text.TextUtils;

import app.network.observer.ObserverTag;
import app.event2.BaseResultObserver;
import app.smarthome.control3.DeviceManagerImpl;

import com.evrerel.universalapp.base.view.BaseView;
import com.evrerel.universalapp.smarthome.devices.lock.config.LockControlConfig;
import com.evrerel.universalapp.smarthome.devices.lock.model.LockHistoryItem;
import com.evrerel.universalapp.smarthome.devices.lock.model.LockUser;
import com.evrerel.universalapp.smarthome.http.manager.DeviceApi;
import com.evrerel.universalapp.smarthome.http.model.base.DeviceHistoryInfo;
import com.evrerel.universalapp.smarthome.http.model.base.Property;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LockHistoryLoader {
    private LockControlConfig config;
    private LockPropertyManager propertyManager;
    private DeviceApi api;
    private String deviceId;
    private List<Property> properties;
    /**
     * Volatile because a callback thread writes it while the io thread in the map step keeps
     * reading it. LockPropertyManager delivers on the main thread, and getLockUsers delivers on an
     * io thread.
     */
    private volatile boolean loadFinished;

    public interface LockHistoryView extends BaseView {
        void onHistoryLoaded(List<LockHistoryItem> historyItems);
    }

    /**
     * The device API is built without the view, while the property manager gets the view. The view
     * only goes to the history request itself.
     */
    public LockHistoryLoader(BaseView mView, String deviceId, int tag, LockControlConfig config) {
        this.deviceId = deviceId;
        this.config = config;
        this.api = new DeviceManagerImpl();
        this.propertyManager = new LockPropertyManager(mView);
        this.properties = new ArrayList<>();
    }

    /**
     * Same as fetchHistory with tag 0.
     */
    public void loadHistory(final LockHistoryView view, final int mode, final int limit, final long startTime, final long endTime) {
        fetchHistory(view, mode, limit, startTime, endTime, 0);
    }

    public void fetchHistory(final LockHistoryView view, final int mode, final int limit, final long startTime, final long endTime, final int tag) {

        // Warning parameters are always requested, and mode 1 adds the normal history parameters.
        // For example, mode 0 asks only for the warning list, and mode 1 asks for warnings plus
        // history.
        ArrayList<String> parameterList = new ArrayList<>(Arrays.asList(config.getHistoryWarningParamList()));
        if (mode == 1) {
            parameterList.addAll(Arrays.asList(config.getHistoryParamList()));
        }
        // This observer tag has an empty retry text, and the final subscriber uses it together
        // with the int tag.
        ObserverTag observerTag = new ObserverTag.ObserverTagBuilder().setRetryText("").build();
        api.getDeviceHistory(view, deviceId, limit, startTime, endTime, true, parameterList)
                .observeOn(Schedulers.io())
                .map(new Function<List<DeviceHistoryInfo>, List<LockHistoryItem>>() {
                    @Override
                    public List<LockHistoryItem> apply(List<DeviceHistoryInfo> list) throws Exception {
                        // Names are rebuilt for every result, so names from an earlier fetch never
                        // carry over. If no lookup path applies, formatting gets an empty list.
                        if (properties == null) {
                            properties = new ArrayList<>();
                        }
                        properties.clear();
                        // A non-empty nickname key selects the property lookup, and otherwise the
                        // lock-user list is used only when the config supports user management.
                        String propertyName = config.getLockUserNicknameKey();
                        if (!TextUtils.isEmpty(propertyName)) {
                            // The flag is reset before the request starts, so the loop below waits
                            // for this request and not for an earlier one.
                            loadFinished = false;
                            propertyManager.loadProperties(deviceId, propertyName, tag, new LockPropertyManager.PropertyCallback<List<Property>>() {
                                @Override
                                public void onSuccess(List<Property> propertyInfos) {
                                    // A null result leaves the list empty, because it was already
                                    // cleared above.
                                    if (propertyInfos != null) {
                                        properties.clear();
                                        properties.addAll(propertyInfos);
                                    }
                                    loadFinished = true;
                                }

                                @Override
                                public void onFailed(int resultCode, String msg) {
                                    // Failure also releases the wait, so formatting goes on
                                    // without names instead of stalling.
                                    loadFinished = true;
                                }
                            });
                            // Block this worker thread until the user names have been loaded
                            while (!loadFinished) {
                                SystemClock.sleep(100);
                            }
                        } else {
                            // With no nickname key and no user management, properties stays empty
                            // and no lookup runs.
                            if (config.getIsSupportUserManagement()) {
                                loadFinished = false;

                                ObserverTag tag = new ObserverTag.ObserverTagBuilder()
                                        .setRetryText("espapi/cloud/json/devices/" + deviceId + "/fingerprintInfo")
                                        .build();
                                api.getLockUsers(deviceId).subscribeOn(Schedulers.io())
                                        .subscribe(new BaseResultObserver<List<LockUser>>(tag) {
                                            @Override
                                            public void onSuccess(List<LockUser> lockUsers, String s) {
                                                if (lockUsers != null && lockUsers.size() > 0) {
                                                    for (LockUser user : lockUsers) {
                                                        // Each lock user becomes a Property that carries its
                                                        // id and nickname, so the formatter can resolve
                                                        // names the same way it does on the property path.
                                                        Property property = new Property("", user.getId(), user.getNickname());
                                                        properties.add(property);
                                                    }
                                                }
                                                loadFinished = true;
                                            }

                                            @Override
                                            public void onFailed(int resultCode, String msg) {
                                                super.onFailed(resultCode, msg);
                                                loadFinished = true;
                                            }
                                        });

                                // This map step runs on an io thread because of
                                // observeOn(Schedulers.io()), so sleeping here does not block the
                                // main thread.
                                while (!loadFinished) {
                                    SystemClock.sleep(100);
                                }
                            }
                        }
                        // Formatting is delegated to the config, which gets the mode, the raw
                        // records and whatever names were collected.
                        return config.getLockControlConfigInterface().formatHistoryInfos(mode, list, properties);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseResultObserver<List<LockHistoryItem>>(tag, observerTag) {
                    @Override
                    public void onSuccess(List<LockHistoryItem> historyItems, String s) {
                        view.onHistoryLoaded(historyItems);
                    }

                    @Override
                    public void onFailed(int resultCode, String msg) {
                        // On failure the view still gets an empty list, so it receives
                        // onHistoryLoaded in both outcomes.
                        view.onHistoryLoaded(new ArrayList<LockHistoryItem>());
                        super.onFailed(resultCode, msg);
                    }
                });
    }
}
