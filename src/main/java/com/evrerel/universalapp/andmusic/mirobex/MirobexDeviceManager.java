/*
 * Runs the device setup chain and keeps the device lists it produces. ensureMirobexSession starts
 * a token login whose callbacks store a session id and call loadSnByHjqDevice. That method stores
 * the SN and calls loadDeviceListWithSn, which puts the SN-matched device first, sets the main
 * device and ends in loadMyHomeData, where the device details are stored and onComplete fires.
 * loadUserDeviceList refreshes the list on its own and copies fresh status onto matching
 * cachedDeviceList entries. The lists are static, so every instance shares them, and each request
 * answers one MirobexCallback on the main thread.
 */
package com.evrerel.universalapp.andmusic.mirobex;

import app.speaker2.SpeakerManager;
import app.music.ui.LifecyclePresenter;
import app.util2.StringUtils;
import app.login.LoginHandler;
import app.session2.AppSession;
import app.image.glide.MusicLocalStore;
import app.user.UserInfo2;

import com.evrerel.universalapp.andmusic.http.AndMusicHttpCallFactory;
import com.evrerel.universalapp.andmusic.http.AndMusicHttpConstant;
import com.evrerel.universalapp.andmusic.http.AndMusicHttpResult;
import com.evrerel.universalapp.andmusic.http.AndMusicObserver;
import com.evrerel.universalapp.andmusic.http.AndMusicSessionProvider;
import com.evrerel.universalapp.andmusic.mirobex.bean.DeviceInfoBeanMirobex;
import com.evrerel.universalapp.andmusic.mirobex.bean.SnBean;
import com.evrerel.universalapp.andmusic.mirobex.bean.SoundBoxListMirobex;
import com.evrerel.universalapp.andmusic.music.bean.SoundBox;
import com.evrerel.universalapp.andmusic.music.bean.SoundBoxInfo;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.FinalDb;

/**
 * 极蔡设备流程：ensureMirobexSession：hjqTokenLogin → loadSn → getUserDeviceList → getMyHomeData。
 */
public class MirobexDeviceManager {

    public static boolean isLoading;
    private FinalDb db;
    public static boolean isSyncing;
    /**
     * Replaced by a new list on each successful load in either method. Index 0 holds the device
     * whose id matched the stored SN or device id, when one matched.
     */
    public static List<SoundBoxListMirobex.SoundBoxInfoMirobex> deviceList = new ArrayList<>();
    /**
     * loadDeviceListWithSn fills this with the same element objects as deviceList.
     * loadUserDeviceList keeps it and writes newer field values into those objects.
     */
    public static List<SoundBoxListMirobex.SoundBoxInfoMirobex> cachedDeviceList = new ArrayList<>();
    public static String lastSn;
    public static boolean isConnected;

    public static int pendingCount;
    public static int maxRetries;
    public static int retryCount;
    public static int timeoutSeconds;
    public static int pollIntervalSeconds;

    /**
     * Static setter for the private db field, called from SessionIdObserver once a session id
     * arrives; returns the db it was given.
     */
    public static FinalDb setDb(MirobexDeviceManager manager, FinalDb db) {
        manager.db = db;
        return db;
    }

    /**
     * Result sink for the whole chain. onCode carries a device's network value, onEmpty means the
     * server list was null or empty, and onError may receive an empty message when no device was
     * collected.
     */
    public interface MirobexCallback {
        void onCode(int code);
        void onComplete();
        void onEmpty();
        void onError(String msg);
    }

    /**
     * Last step of the chain: posts with an empty map and copies the home-data reply field by
     * field into a SoundBoxInfo.
     */
    private void loadMyHomeData(final MirobexCallback callback) {
        Map<String, String> data = new HashMap<>();
        AndMusicHttpCallFactory.creater().doPost("appservice/myHome/getMyHomeData", data, DeviceInfoBeanMirobex.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AndMusicObserver<AndMusicHttpResult<DeviceInfoBeanMirobex>>() {
                    @Override
                    public void onSuccess(AndMusicHttpResult<DeviceInfoBeanMirobex> baseResult, String msg) {
                        DeviceInfoBeanMirobex bean = baseResult.getData();
                        SoundBoxInfo soundBoxInfo = new SoundBoxInfo();
                        soundBoxInfo.setDevState(bean.getNetwork());
                        soundBoxInfo.setWakeUpSecond(bean.getWakeUpSecond());
                        soundBoxInfo.setDidName(bean.getDeviceRemark());
                        // did is filled from deviceSn and didSn from deviceType.
                        soundBoxInfo.setDid(bean.getDeviceSn());
                        soundBoxInfo.setDidSn(bean.getDeviceType());
                        soundBoxInfo.setDeviceVersion(bean.getDeviceVersion());
                        soundBoxInfo.setWifiMac(bean.getWifiMac());
                        soundBoxInfo.setBlueMasterMac(bean.getBluetoothMac());
                        soundBoxInfo.setOtherMac(bean.getOtherMac());
                        soundBoxInfo.setSim(bean.getDevicePhoneNum());
                        soundBoxInfo.setUpgradeState(bean.getUpgradeState());
                        soundBoxInfo.setPower(bean.getPower());
                        soundBoxInfo.setSimType(bean.getSimType());
                        soundBoxInfo.setHasBattery(bean.getHasBattery());
                        soundBoxInfo.setPidPictureUrl(bean.getPidPictureUrl());
                        soundBoxInfo.setWakeUp(bean.getWakeUp());
                        // The record always uses id 1, the same id the SoundBox in
                        // loadDeviceListWithSn is given.
                        soundBoxInfo.setId(1);
                        MusicLocalStore.getInstance().saveSoundBoxInfo(soundBoxInfo);
                        // onComplete fires only after the info has been handed to the store.
                        callback.onComplete();
                    }

                    @Override
                    public void onFailed(String resultCode, String message) {
                        callback.onError(message);
                    }
                });
    }

    /**
     * 获取 SN 后加载设备列表；会话失效时重新登录。
     */
    public void loadSnByHjqDevice(final LifecyclePresenter presenter, final MirobexCallback callback) {
        // Posted with an empty map; the SN lookup sends no fields of its own.
        Map<String, String> snReq = new HashMap<>();
        AndMusicHttpCallFactory.creater().doPost("appservice/hjqaccess/getSnByHjqDeviceId", snReq, SnBean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AndMusicObserver<AndMusicHttpResult<SnBean>>() {
                    @Override
                    public void onSuccess(AndMusicHttpResult<SnBean> baseResult, String msg) {
                        // A reply with no data still counts as an error and passes on the server
                        // message.
                        if (baseResult.getData() != null) {
                            // The stored SN is what loadDeviceListWithSn compares device ids
                            // against to pick the first device.
                            AndMusicSessionProvider.setSn(baseResult.getData().getSn());
                            loadDeviceListWithSn(presenter, callback);
                        } else {
                            callback.onError(baseResult.getMsg());
                        }
                    }

                    @Override
                    public void onFailed(String resultCode, String message) {
                        // Result codes arrive as strings, so the constants are turned into strings
                        // before comparing. A session-expired or session-null code restarts the
                        // login chain, which ends by calling this method again. Any other code
                        // goes to onError.
                        if (("" + AndMusicHttpConstant.SESSION_EXPIRED).equals(resultCode) || ("" + AndMusicHttpConstant.SESSION_NULL).equals(resultCode)) {
                            ensureMirobexSession(presenter, callback);
                        } else {
                            callback.onError(message);
                        }
                    }
                });
    }

    /** 拉取用户设备列表，并把最新状态同步到缓存列表中的同一设备。 */
    public void loadUserDeviceList(final MirobexCallback callback) {
        // Unlike loadDeviceListWithSn, this matches against the stored device id rather than the
        // SN. It does not check the view, does not log in again on an expired session and does not
        // load home data.
        Map<String, String> mirobexDeviceMap = new HashMap<>();
        AndMusicHttpCallFactory.creater().doPost("appservice/userDevice/getUserDeviceList", mirobexDeviceMap, SoundBoxListMirobex.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AndMusicObserver<AndMusicHttpResult<SoundBoxListMirobex>>() {
                    @Override
                    public void onSuccess(AndMusicHttpResult<SoundBoxListMirobex> baseResult, String msg) {
                        // Only recode 1 counts as success; any other value goes to onError with
                        // the server message.
                        if (baseResult.getRecode() == 1) {
                            if (baseResult.getData().getDeviceList() != null && !baseResult.getData().getDeviceList().isEmpty()) {
                                List<SoundBoxListMirobex.SoundBoxInfoMirobex> fetchedDevices = baseResult.getData().getDeviceList();
                                deviceList = new ArrayList<>();
                                for (SoundBoxListMirobex.SoundBoxInfoMirobex deviceInfo : fetchedDevices) {
                                    // The device whose id equals the stored device id is placed at
                                    // index 0 and cached as a SoundBox. onCode fires once for each
                                    // such match with that device's network value.
                                    if (!StringUtils.isEmpty(AndMusicSessionProvider.getDeviceId()) && AndMusicSessionProvider.getDeviceId().equals(deviceInfo.getDeviceId())) {
                                        deviceList.add(0, deviceInfo);
                                        callback.onCode(deviceInfo.getNetwork());
                                        SoundBox soundBox = new SoundBox();
                                        soundBox.setMDid(deviceInfo.getDeviceId());
                                        // An empty type gives 10; otherwise the type string is
                                        // parsed as a decimal int, for example "3" gives 3.
                                        int devOs = StringUtils.isEmpty(deviceInfo.getDeviceType()) ? 10 : Integer.valueOf(deviceInfo.getDeviceType()).intValue();
                                        soundBox.setDevOs(devOs);
                                        MusicLocalStore.getInstance().cacheSoundBox(soundBox);
                                        AndMusicSessionProvider.setDeviceId(deviceInfo.getDeviceId());
                                        // Skips the plain add below so that a matched device is
                                        // not listed twice.
                                        continue;
                                    }
                                    deviceList.add(deviceInfo);
                                }
                                if (deviceList.isEmpty()) {
                                    callback.onError("");
                                    return;
                                }
                                // For each fresh device, every cachedDeviceList entry with the
                                // same id gets six fields copied onto it, and the cached object
                                // itself is kept. An empty cached list leaves nothing changed.
                                for (int i = 0; i < deviceList.size(); ++i) {
                                    if (cachedDeviceList == null) {
                                        continue;
                                    }
                                    for (int j = 0; j < cachedDeviceList.size(); j++) {
                                        if (deviceList.get(i).getDeviceId().equals(cachedDeviceList.get(j).getDeviceId())) {
                                            SoundBoxListMirobex.SoundBoxInfoMirobex deviceInfo = cachedDeviceList.get(j);
                                            deviceInfo.setDeviceRemark(deviceList.get(i).getDeviceRemark());
                                            deviceInfo.setNetwork(deviceList.get(i).getNetwork());
                                            deviceInfo.setSsid(deviceList.get(i).getSsid());
                                            deviceInfo.setHasBattery(deviceList.get(i).getHasBattery());
                                            deviceInfo.setPower(deviceList.get(i).getPower());
                                            deviceInfo.setPidPictureUrl(deviceList.get(i).getPidPictureUrl());
                                            cachedDeviceList.set(j, deviceInfo);
                                        }
                                    }
                                }
                                // Index 0 is the matched device when one was found, otherwise the
                                // server's first device. For example, server order A,B with stored
                                // id B gives B.
                                AndMusicSessionProvider.setDeviceId(deviceList.get(0).getDeviceId());
                                callback.onComplete();
                            } else {
                                callback.onEmpty();
                            }
                        } else {
                            callback.onError(baseResult.getMsg());
                        }
                    }

                    @Override
                    public void onFailed(String s, String msg) {
                        callback.onError(msg);
                    }
                });
    }

    /**
     * Starts a fresh login through LoginHandler with an HjqTokenLoginCallback that holds this
     * manager, so the reply chain returns to loadSnByHjqDevice on this instance. With no context,
     * nothing is started and the callback gets no call.
     */
    public void ensureMirobexSession(final LifecyclePresenter presenter, final MirobexCallback callback) {
        if (AppSession.getInstance().getContext() != null) {
            LoginHandler.getInstance().login(AppSession.getInstance().getApiKey(), UserInfo2.getInstance().getAvatar(),
                    new HjqTokenLoginCallback(this, presenter, callback));
        }
    }

    /**
     * Loads the list once the SN is known. It rebuilds both static lists, puts the device whose id
     * equals the SN first, records that device as the main device and then loads home data.
     */
    public void loadDeviceListWithSn(final LifecyclePresenter presenter, final MirobexCallback callback) {
        Map<String, String> data = new HashMap<>();

        AndMusicHttpCallFactory.creater().doPost("appservice/userDevice/getUserDeviceList", data, SoundBoxListMirobex.class)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new AndMusicObserver<AndMusicHttpResult<SoundBoxListMirobex>>() {
            @Override
            public void onSuccess(AndMusicHttpResult<SoundBoxListMirobex> baseResult, String msg) {
                if (baseResult.getRecode() == 1) {
                    if (baseResult.getData().getDeviceList() != null && !baseResult.getData().getDeviceList().isEmpty()) {
                        // When the presenter's view is gone, the reply is dropped and the callback
                        // gets no call.
                        if (presenter.getView() != null) {
                            List<SoundBoxListMirobex.SoundBoxInfoMirobex> fetchedDevices = baseResult.getData().getDeviceList();
                            deviceList = new ArrayList<>();
                            // Both lists are rebuilt together, so they hold the same objects in
                            // the same order.
                            cachedDeviceList = new ArrayList<>();
                            for (SoundBoxListMirobex.SoundBoxInfoMirobex deviceInfo : fetchedDevices) {
                                if (!StringUtils.isEmpty(AndMusicSessionProvider.getSn()) && AndMusicSessionProvider.getSn().equals(deviceInfo.getDeviceId())) {
                                    deviceList.add(0, deviceInfo);
                                    cachedDeviceList.add(0, deviceInfo);
                                    SoundBox soundBox = new SoundBox();
                                    soundBox.setMDid(deviceInfo.getDeviceId());
                                    soundBox.setDevOs(StringUtils.isEmpty(deviceInfo.getDeviceType()) ? 10 : Integer.valueOf(deviceInfo.getDeviceType()).intValue());
                                    // Uses id 1, as the SoundBoxInfo saved in loadMyHomeData does.
                                    soundBox.setId(1);
                                    MusicLocalStore.getInstance().cacheSoundBox(soundBox);
                                    AndMusicSessionProvider.setDeviceId(deviceInfo.getDeviceId());
                                } else {
                                    deviceList.add(deviceInfo);
                                    cachedDeviceList.add(deviceInfo);
                                }
                            }
                            if (deviceList.isEmpty()) {
                                callback.onError("");
                                return;
                            }
                            // The first entry becomes both the session device id and
                            // SpeakerManager's main device before home data loads.
                            AndMusicSessionProvider.setDeviceId(deviceList.get(0).getDeviceId());
                            SpeakerManager.getInstance().setMainDevice(deviceList.get(0).getDeviceId());
                            loadMyHomeData(callback);
                        }
                    } else {
                        callback.onEmpty();
                    }
                } else {
                    callback.onError(baseResult.getMsg());
                }
            }

            @Override
            public void onFailed(String resultCode, String message) {
                // Same session-code handling as loadSnByHjqDevice: an expired or null session goes
                // back into the login chain, which reloads the SN and then this list.
                if (("" + AndMusicHttpConstant.SESSION_EXPIRED).equals(resultCode) || ("" + AndMusicHttpConstant.SESSION_NULL).equals(resultCode)) {
                    ensureMirobexSession(presenter, callback);
                } else {
                    callback.onError(message);
                }
            }
        });
    }

}
