/*
 * Wraps reads and writes of a lock device's cloud properties. Every method builds an ObserverTag
 * whose retry text is the device's properties path and subscribes on an io thread. Each one
 * observes on the main thread and reports to a PropertyCallback or SmBaseListener. loadProperties
 * keeps its latest result in the shared properties list and hands that same list to the caller, so
 * a later load clears and refills what an earlier caller received. LockHistoryLoader copies the
 * entries out with addAll.
 */
package com.evrerel.universalapp.smarthome.devices.lock.util;

import android.text.TextUtils;

import app.network.observer.ObserverTag;
import app.event2.BaseResultObserver;
import app.smarthome.control3.DeviceManagerImpl;

import com.evrerel.universalapp.base.view.BaseView;
import com.evrerel.universalapp.smarthome.SmBaseEntity;
import com.evrerel.universalapp.smarthome.http.model.Param;
import com.evrerel.universalapp.smarthome.http.model.SmWrapperDevicePropertiesEntity;
import com.evrerel.universalapp.smarthome.http.model.base.Property;
import com.evrerel.universalapp.smarthome.model.SmBaseListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class LockPropertyManager {
    /**
     * This list holds the entries from the most recent loadProperties success and is passed to
     * callbacks by reference, not copied.
     */
    private List<Property> properties;
    private DeviceManagerImpl api;

    public interface PropertyCallback<T> {
        void onSuccess(T result);

        void onFailed(int resultCode, String msg);
    }

    public LockPropertyManager(BaseView mView) {
        this.api = new DeviceManagerImpl(mView);
        this.properties = new ArrayList<>();
    }

    /**
     * A null response reports failure with code -1 and an empty message. A response without a
     * property list reports success with an empty list.
     */
    public void loadProperties(String deviceId, String propertyName, final int tag, @NonNull final PropertyCallback<List<Property>> callback) {
        ObserverTag observerTag = new ObserverTag.ObserverTagBuilder()
                .setRetryText("espapi/cloud/json/devices/" + deviceId + "/properties")
                .build();
        api.getDeviceProperties(deviceId, propertyName).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseResultObserver<SmWrapperDevicePropertiesEntity>(tag, observerTag) {
                    @Override
                    public void onSuccess(SmWrapperDevicePropertiesEntity response, String resultCode) {
                        if (response != null) {
                            List<Property> lockUserNameInfos = response.getProperties();
                            if (lockUserNameInfos == null) {
                                lockUserNameInfos = new ArrayList<>();
                            }
                            properties.clear();
                            properties.addAll(lockUserNameInfos);
                            callback.onSuccess(properties);
                        } else {
                            callback.onFailed(-1, "");
                        }
                    }

                    @Override
                    public void onFailed(int resultCode, String msg) {
                        // The base observer handles the failure first, and the caller's callback
                        // is notified afterwards.
                        super.onFailed(resultCode, msg);
                        callback.onFailed(resultCode, msg);
                    }
                });
    }

    /**
     * The new name is written as device info under the uname key. Success passes null because no
     * result data is forwarded.
     */
    public void updateUserName(String deviceId, String username, @NonNull final PropertyCallback<Object> callback) {
        ObserverTag observerTag = new ObserverTag.ObserverTagBuilder()
                .setRetryText("espapi/cloud/json/devices/" + deviceId + "/properties")
                .build();
        api.updateDeviceInfo(deviceId, "uname", username).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseResultObserver<SmBaseEntity>(observerTag) {
                    @Override
                    public void onSuccess(SmBaseEntity data, String resultCode) {
                        callback.onSuccess(null);
                    }

                    @Override
                    public void onFailed(int resultCode, String msg) {
                        super.onFailed(resultCode, msg);
                        callback.onFailed(resultCode, msg);
                    }
                });
    }

    /**
     * Only entries whose name matches and whose index and value are both non-empty are returned.
     * For example, of {uname,"1","Ann"} and {uname,"","Bob"}, only the first is kept. Success uses
     * code 0, and a null response or a failure uses code 1 with null data.
     */
    public void findProperties(final String name, final String deviceId, final SmBaseListener<List<Property>> smBaseListener) {
        ObserverTag observerTag = new ObserverTag.ObserverTagBuilder()
                .setRetryText("espapi/cloud/json/devices/" + deviceId + "/properties")
                .build();
        api.getDeviceProperties(deviceId, name).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseResultObserver<SmWrapperDevicePropertiesEntity>(observerTag) {
                    @Override
                    public void onSuccess(SmWrapperDevicePropertiesEntity smWrapperDevicePropertiesEntity, String resultCode) {
                        if (smWrapperDevicePropertiesEntity != null) {
                            List<Property> properties = smWrapperDevicePropertiesEntity.getProperties();
                            if (properties == null) {
                                properties = new ArrayList<>();
                            }
                            List<Property> usernameInfos = new ArrayList<>();
                            for (Property info : properties) {
                                if (name.equals(info.getName())) {
                                    if (!TextUtils.isEmpty(info.getIndex()) && !TextUtils.isEmpty(info.getValue())) {
                                        usernameInfos.add(info);
                                    }
                                }
                            }
                            smBaseListener.onSuccess(0, usernameInfos);
                        } else {
                            smBaseListener.onFailure(1, null);
                        }
                    }

                    @Override
                    public void onFailed(int resultCode, String msg) {
                        super.onFailed(resultCode, msg);
                        smBaseListener.onFailure(1, null);
                    }
                });
    }

    /**
     * One uname parameter is written for the given property id. The data on success is always
     * null.
     */
    public void addUserParam(String deviceId, String propertyId, String nickname, @NonNull final PropertyCallback<Object> callback) {
        ObserverTag tag = new ObserverTag.ObserverTagBuilder()
                .setRetryText("espapi/cloud/json/devices/" + deviceId + "/properties")
                .build();
        List<Param> paramList = new ArrayList<>();
        Param param = new Param("uname", propertyId, nickname);
        paramList.add(param);
        api.setDeviceParams(deviceId, paramList).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseResultObserver<SmBaseEntity>(tag) {
                    @Override
                    public void onSuccess(SmBaseEntity data, String resultCode) {
                        callback.onSuccess(null);
                    }

                    @Override
                    public void onFailed(int resultCode, String msg) {
                        super.onFailed(resultCode, msg);
                        callback.onFailed(resultCode, msg);
                    }
                });
    }

    public void setProperty(String property, String deviceId, String propertyId, String value1, String value2, final SmBaseListener<Object> smBaseListener) {
        ObserverTag observerTag = new ObserverTag.ObserverTagBuilder()
                .setRetryText("espapi/cloud/json/devices/" + deviceId + "/properties")
                .build();
        List<Param> paramList = new ArrayList<>();
        // The two values are joined with a colon into one parameter value, so "a" and "b" are sent
        // as "a:b".
        paramList.add(new Param(property, propertyId, value1 + ":" + value2));

        api.setDeviceParams(deviceId, paramList).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseResultObserver<SmBaseEntity>(observerTag) {
                    @Override
                    public void onSuccess(SmBaseEntity data, String resultCode) {
                        smBaseListener.onSuccess(0, null);
                    }

                    @Override
                    public void onFailed(int resultCode, String msg) {
                        super.onFailed(resultCode, msg);
                        smBaseListener.onFailure(1, null);
                    }
                });
    }

    /**
     * Same as loadProperties with tag 0.
     */
    public void fetchProperties(String deviceId, String properties, @NonNull PropertyCallback<List<Property>> callback) {
        loadProperties(deviceId, properties, 0, callback);
    }
}
