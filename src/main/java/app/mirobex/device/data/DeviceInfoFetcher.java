/*
 * Fetches the home-page device data with a POST and converts the response into a SoundBoxInfo. It
 * caches that object in MusicLocalStore and hands it to the caller's RequestCallback. The callback
 * gets start before the request goes out, then success or onError on the main thread.
 */
package app.mirobex.device.data;

import app.image.glide.MusicLocalStore;

import com.evrerel.universalapp.andmusic.http.AndMusicHttpCallFactory;
import com.evrerel.universalapp.andmusic.http.AndMusicHttpResult;
import com.evrerel.universalapp.andmusic.http.AndMusicObserver;
import com.evrerel.universalapp.andmusic.mirobex.bean.DeviceInfoBeanMirobex;
import com.evrerel.universalapp.andmusic.music.bean.SoundBoxInfo;
import com.evrerel.universalapp.andmusic.mvp.callback.RequestCallback;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.HashMap;
import java.util.Map;

public class DeviceInfoFetcher {

    public void fetchSoundBox(final RequestCallback<SoundBoxInfo> callback) {
        Map<String, String> params = new HashMap<>();
        // A null callback is allowed: the request still goes out, but its result is neither cached
        // nor delivered, since both happen inside the callback check.
        if (callback != null) {
            callback.start();
        }
        // The POST sends an empty parameter map, and the response body is parsed into
        // DeviceInfoBeanMirobex before it reaches onSuccess.
        AndMusicHttpCallFactory.creater().doPost("appservice/myHome/getMyHomeData", params, DeviceInfoBeanMirobex.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AndMusicObserver<AndMusicHttpResult<DeviceInfoBeanMirobex>>() {

                    @Override
                    public void onSuccess(AndMusicHttpResult<DeviceInfoBeanMirobex> result, String msg) {
                        if (callback != null) {
                            DeviceInfoBeanMirobex dataBean = result.getData();
                            // Server field names do not match the stored ones, so these lines fix
                            // the mapping: network becomes devState, deviceRemark becomes didName,
                            // deviceSn becomes did and deviceType becomes didSn.
                            SoundBoxInfo soundBoxInfo = new SoundBoxInfo();
                            soundBoxInfo.setDevState(dataBean.getNetwork());
                            soundBoxInfo.setWakeUpSecond(dataBean.getWakeUpSecond());
                            soundBoxInfo.setDidName(dataBean.getDeviceRemark());
                            soundBoxInfo.setDid(dataBean.getDeviceSn());
                            soundBoxInfo.setDidSn(dataBean.getDeviceType());
                            soundBoxInfo.setDeviceVersion(dataBean.getDeviceVersion());
                            soundBoxInfo.setWifiMac(dataBean.getWifiMac());
                            soundBoxInfo.setBlueMasterMac(dataBean.getBluetoothMac());
                            soundBoxInfo.setOtherMac(dataBean.getOtherMac());
                            soundBoxInfo.setSim(dataBean.getDevicePhoneNum());
                            soundBoxInfo.setUpgradeState(dataBean.getUpgradeState());
                            // Caching comes before the success call, so code reacting to success
                            // can already read the new info back from MusicLocalStore.
                            MusicLocalStore.getInstance().saveSoundBoxInfo(soundBoxInfo);

                            callback.success(soundBoxInfo);
                        }
                    }

                    @Override
                    public void onFailed(String failCode, String errorMsg) {
                        if (callback != null) {
                            callback.onError(failCode, errorMsg);
                        }
                    }
                });
    }


}
