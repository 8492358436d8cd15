/*
 * Fetches home device data from "appservice/myHome/getMyHomeData", copies its fields into a
 * SoundBoxInfo, saves that in MusicLocalStore and posts a RefreshEvent. loadMyHomeData does this
 * statically, with no lifecycle binding, and ignores failures. fetchDeviceInfo goes through
 * requestDeviceInfo, which binds the request to a fragment lifecycle until DESTROY and reports
 * start, error and success to an optional callback. Both paths copy the same fields in the same
 * way, so a new field has to be added to both mappings.
 */
package app.devicesettings.data;

import app.image.glide.MusicLocalStore;
import app.music.event.RefreshEvent;

import com.evrerel.universalapp.andmusic.http.AndMusicHttpCallFactory;
import com.evrerel.universalapp.andmusic.http.AndMusicHttpResult;
import com.evrerel.universalapp.andmusic.http.AndMusicObserver;
import com.evrerel.universalapp.andmusic.mirobex.bean.DeviceInfoBeanMirobex;
import com.evrerel.universalapp.andmusic.music.bean.SoundBoxInfo;
import com.evrerel.universalapp.andmusic.mvp.callback.RequestCallback;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.HashMap;

public class DeviceInfoLoader {
    public static void loadMyHomeData() {

        // The request body is an empty map.
        HashMap<String, String> params = new HashMap<>();
        AndMusicHttpCallFactory.creater().doPost("appservice/myHome/getMyHomeData", params, DeviceInfoBeanMirobex.class)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new AndMusicObserver<AndMusicHttpResult<DeviceInfoBeanMirobex>>() {
            // Failures are dropped: nothing is saved and no event is posted, so the stored info
            // stays as it was.
            @Override
            public void onFailed(String code, String message) {
            }

            @Override
            public void onSuccess(AndMusicHttpResult<DeviceInfoBeanMirobex> response, String message) {
                // getData must not return null, since its getters are called without a check.
                DeviceInfoBeanMirobex deviceInfoBeanMirobex = response.getData();
                SoundBoxInfo soundBoxInfo = new SoundBoxInfo();
                soundBoxInfo.setDevState(deviceInfoBeanMirobex.getNetwork());
                soundBoxInfo.setWakeUpSecond(deviceInfoBeanMirobex.getWakeUpSecond());
                soundBoxInfo.setDidName(deviceInfoBeanMirobex.getDeviceRemark());
                soundBoxInfo.setDid(deviceInfoBeanMirobex.getDeviceSn());
                // The device serial fills both did and didSn, so the two always hold the same
                // value.
                soundBoxInfo.setDidSn(deviceInfoBeanMirobex.getDeviceSn());
                soundBoxInfo.setDeviceVersion(deviceInfoBeanMirobex.getDeviceVersion());
                soundBoxInfo.setWifiMac(deviceInfoBeanMirobex.getWifiMac());
                soundBoxInfo.setBlueMasterMac(deviceInfoBeanMirobex.getBluetoothMac());
                soundBoxInfo.setOtherMac(deviceInfoBeanMirobex.getOtherMac());
                soundBoxInfo.setSim(deviceInfoBeanMirobex.getDevicePhoneNum());
                soundBoxInfo.setUpgradeState(deviceInfoBeanMirobex.getUpgradeState());
                soundBoxInfo.setPower(deviceInfoBeanMirobex.getPower());
                soundBoxInfo.setSimType(deviceInfoBeanMirobex.getSimType());
                soundBoxInfo.setHasBattery(deviceInfoBeanMirobex.getHasBattery());
                soundBoxInfo.setPidPictureUrl(deviceInfoBeanMirobex.getPidPictureUrl());
                soundBoxInfo.setWakeUp(deviceInfoBeanMirobex.getWakeUp());
                // Saved before the event is posted, so listeners reacting to RefreshEvent read the
                // new info.
                MusicLocalStore.getInstance().saveSoundBoxInfo(soundBoxInfo);
                new RefreshEvent().post2();
            }
        });
    }

    /**
     * provider must not be null, because compose calls it directly; callback may be null, and
     * every use of it is checked.
     */
    private void requestDeviceInfo(LifecycleProvider<FragmentEvent> provider, final RequestCallback<SoundBoxInfo> callback) {

        HashMap<String, String> params = new HashMap<>();
        // start is reported before the request is sent, so the caller can show progress first.
        if (callback != null) callback.start();
        AndMusicHttpCallFactory.creater().doPost("appservice/myHome/getMyHomeData", params, DeviceInfoBeanMirobex.class)
                .compose(provider.<AndMusicHttpResult<DeviceInfoBeanMirobex>>bindUntilEvent(FragmentEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new AndMusicObserver<AndMusicHttpResult<DeviceInfoBeanMirobex>>() {
            @Override
            public void onFailed(String code, String message) {
                if (callback != null) callback.onError(code, message);
            }

            @Override
            public void onSuccess(AndMusicHttpResult<DeviceInfoBeanMirobex> response, String message) {

                // With no callback, a success saves nothing and posts no event, unlike
                // loadMyHomeData.
                if (callback != null) {
                    DeviceInfoBeanMirobex deviceInfoBeanMirobex = response.getData();
                    SoundBoxInfo soundBoxInfo = new SoundBoxInfo();
                    soundBoxInfo.setDevState(deviceInfoBeanMirobex.getNetwork());
                    soundBoxInfo.setWakeUpSecond(deviceInfoBeanMirobex.getWakeUpSecond());
                    soundBoxInfo.setDidName(deviceInfoBeanMirobex.getDeviceRemark());
                    soundBoxInfo.setDid(deviceInfoBeanMirobex.getDeviceSn());
                    soundBoxInfo.setDidSn(deviceInfoBeanMirobex.getDeviceSn());
                    soundBoxInfo.setDeviceVersion(deviceInfoBeanMirobex.getDeviceVersion());
                    soundBoxInfo.setWifiMac(deviceInfoBeanMirobex.getWifiMac());
                    soundBoxInfo.setBlueMasterMac(deviceInfoBeanMirobex.getBluetoothMac());
                    soundBoxInfo.setOtherMac(deviceInfoBeanMirobex.getOtherMac());
                    soundBoxInfo.setSim(deviceInfoBeanMirobex.getDevicePhoneNum());
                    soundBoxInfo.setUpgradeState(deviceInfoBeanMirobex.getUpgradeState());
                    soundBoxInfo.setPower(deviceInfoBeanMirobex.getPower());
                    soundBoxInfo.setSimType(deviceInfoBeanMirobex.getSimType());
                    soundBoxInfo.setHasBattery(deviceInfoBeanMirobex.getHasBattery());
                    soundBoxInfo.setPidPictureUrl(deviceInfoBeanMirobex.getPidPictureUrl());
                    soundBoxInfo.setWakeUp(deviceInfoBeanMirobex.getWakeUp());
                    MusicLocalStore.getInstance().saveSoundBoxInfo(soundBoxInfo);
                    // The callback gets the object before RefreshEvent is posted.
                    callback.success(soundBoxInfo);
                    new RefreshEvent().post2();
                }
            }
        });
    }

    /**
     * Public entry point; it needs an instance even though no instance state is used.
     */
    public void fetchDeviceInfo(LifecycleProvider<FragmentEvent> provider, final RequestCallback<SoundBoxInfo> callback) {
        requestDeviceInfo(provider, callback);
    }
}
