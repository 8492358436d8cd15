/*
 * Wraps two home-screen server calls and a VIP expiry check. fetchVipPrice loads the VIP price and
 * stores its formatted text in vipPrice. It then chains into checkMiguVip, which queries the SDK
 * with the stored VIP key and reports either that price or an error to the same callback.
 * fetchMyHomeData loads device details, copies them into a SoundBoxInfo, saves it to
 * MusicLocalStore and posts a RefreshEvent. Both server calls are bound to the fragment lifecycle
 * and deliver results on the main thread.
 */
package app.home.data;

import app.image.glide.MusicLocalStore;
import app.music.event.RefreshEvent;
import app.smarthome.util.SmartHomeUtil;
import app.util2.DateUtil;
import app.util2.Logger2;
import app.util2.StringUtils;

import com.evrerel.universalapp.andmusic.http.AndMusicHttpCallFactory;
import com.evrerel.universalapp.andmusic.http.AndMusicHttpResult;
import com.evrerel.universalapp.andmusic.http.AndMusicObserver;
import com.evrerel.universalapp.andmusic.http.AndMusicSessionProvider;
import com.evrerel.universalapp.andmusic.mirobex.bean.DeviceInfoBeanMirobex;
import com.evrerel.universalapp.andmusic.mirobex.home.bean.MiguVipBean;
import com.evrerel.universalapp.andmusic.mvp.callback.RequestCallback;
import com.evrerel.universalapp.andmusic.music.bean.SoundBoxInfo;
import com.rich.czlylibary.bean.QueryForSDKResult;
import com.rich.czlylibary.sdk.ResultCallback;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.FragmentEvent;

import app.api.MusicApi;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.HashMap;
import java.util.Map;

public class HomeRepository {

    /**
     * Set only by fetchVipPrice before it calls checkMiguVip, so a check started any other way
     * reports whatever this field already holds, null at first.
     */
    private String vipPrice;

    /**
     * When no VIP key is stored, nothing is queried and the callback receives no call.
     */
    private void checkMiguVip(final RequestCallback<String> callback) {
        //检测migu   vip是否过期
        if (!StringUtils.isEmpty(AndMusicSessionProvider.getMiguVIPKey())) {
            MusicApi.querySdkSearch(AndMusicSessionProvider.getMiguVIPKey(), new ResultCallback<QueryForSDKResult>() {
                @Override
                public void onSuccess(QueryForSDKResult t) {
                    // The end time is read as yyyyMMdd: characters 0-4, 4-6 and 6-8 become year,
                    // month and day, joined with hyphens and compared with the current date. The
                    // string needs at least 8 characters, or substring throws inside this
                    // callback.
                    if (t != null && !StringUtils.isEmpty(t.getEndTime())) {
                        String year = t.getEndTime().substring(0, 4);
                        String month = t.getEndTime().substring(4, 6);
                        String day = t.getEndTime().substring(6, 8);
                        int re = DateUtil.compareDate(DateUtil.getCurrentDate(), year + "-" + month + "-" + day);
                        // Only a compare result of 1 reports the price; any other result reports
                        // an error and switches the session to the Migu player.
                        if (re != 1) {
                            callback.onError("", "");
                            AndMusicSessionProvider.setMiguPlayer(true);
                        } else {
                            callback.success(vipPrice);
                        }
                    } else {
                        if (t != null && !StringUtils.isEmpty(t.getEndTime())) {
                            return;
                        }
                        callback.onError("", "");
                        callback.success(vipPrice);
                    }
                }

                @Override
                public void onFailed(String code, String errorString) {
                    // The error goes back to the caller and is also logged, with code and message
                    // joined together.
                    callback.onError(code, errorString);
                    Logger2.logError(code + errorString);
                }

                @Override
                public void onStart() {

                }

                @Override
                public void onFinish() {

                }
            });
        }
    }

    /**
     * Sends an empty parameter map; the subscription is dropped when the fragment is destroyed, so
     * no callback path runs after that point.
     */
    public void fetchVipPrice(LifecycleProvider<FragmentEvent> lifecycleProvider, final RequestCallback<String> callback) {
        Map<String, String> params = new HashMap<>();
        AndMusicHttpCallFactory.creater()
                .doPost("appservice/system/getMiguMusicVipInfo", params, MiguVipBean.class)
                .compose(lifecycleProvider.<AndMusicHttpResult<MiguVipBean>>bindUntilEvent(FragmentEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AndMusicObserver<AndMusicHttpResult<MiguVipBean>>() {
                    @Override
                    public void onSuccess(AndMusicHttpResult<MiguVipBean> data, String message) {
                        // The raw value is divided by 1000 and formatted to two decimals. Worked
                        // example: 15000 becomes 15.00 and is shortened to 15, while 15500 stays
                        // 15.50.
                        double priceStr = data.getData().getThirdPriceLi();
                        vipPrice = String.format("%.2f", priceStr / 1000);
                        // split takes a regular expression, so the dot is escaped.
                        String[] splitStr = vipPrice.split("\\.");
                        if (splitStr != null && splitStr.length > 1) {
                            String secondStr = splitStr[1];
                            if (secondStr.equals("00")) {
                                vipPrice = splitStr[0];
                            }
                        }
                        // The price reaches the caller only through checkMiguVip, so the callback
                        // gets no success call unless a VIP key is stored.
                        checkVip(HomeRepository.this, callback);
                    }

                    @Override
                    public void onFailed(String code, String errorString) {
                        callback.onError(code, errorString);
                        SmartHomeUtil.showToast(errorString);
                    }
                });
    }

    /**
     * Static entry point that runs the private check on the given repository, using whatever
     * vipPrice that instance currently holds.
     */
    public static void checkVip(HomeRepository repository, RequestCallback<String> callback) {
        repository.checkMiguVip(callback);
    }

    /**
     * The callback may be null; the request still runs, but without a callback the result is
     * neither stored nor posted.
     */
    public void fetchMyHomeData(LifecycleProvider<FragmentEvent> lifecycleProvider, final RequestCallback<SoundBoxInfo> callback) {
        final Map<String, String> params = new HashMap<>();

        if (callback != null) {
            callback.start();
        }

        AndMusicHttpCallFactory.creater()
                .doPost("appservice/myHome/getMyHomeData", params, DeviceInfoBeanMirobex.class)
                .compose(lifecycleProvider.bindUntilEvent(FragmentEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AndMusicObserver<AndMusicHttpResult<DeviceInfoBeanMirobex>>() {
                    @Override
                    public void onSuccess(AndMusicHttpResult<DeviceInfoBeanMirobex> data, String message) {
                        if (callback != null) {
                            DeviceInfoBeanMirobex deviceInfoBeanMirobex = data.getData();
                            SoundBoxInfo boxInfo = new SoundBoxInfo();
                            // Copies the response field by field; this stored SoundBoxInfo is what
                            // the collection adapter later reads for the wake-up word.
                            boxInfo.setDevState(deviceInfoBeanMirobex.getNetwork());
                            boxInfo.setWakeUpSecond(deviceInfoBeanMirobex.getWakeUpSecond());
                            boxInfo.setDidName(deviceInfoBeanMirobex.getDeviceRemark());
                            boxInfo.setDid(deviceInfoBeanMirobex.getDeviceSn());
                            boxInfo.setDidSn(deviceInfoBeanMirobex.getDeviceType());
                            boxInfo.setDeviceVersion(deviceInfoBeanMirobex.getDeviceVersion());
                            boxInfo.setWifiMac(deviceInfoBeanMirobex.getWifiMac());
                            boxInfo.setBlueMasterMac(deviceInfoBeanMirobex.getBluetoothMac());
                            boxInfo.setOtherMac(deviceInfoBeanMirobex.getOtherMac());
                            boxInfo.setSim(deviceInfoBeanMirobex.getDevicePhoneNum());
                            boxInfo.setUpgradeState(deviceInfoBeanMirobex.getUpgradeState());
                            boxInfo.setPower(deviceInfoBeanMirobex.getPower());
                            boxInfo.setSimType(deviceInfoBeanMirobex.getSimType());
                            boxInfo.setHasBattery(deviceInfoBeanMirobex.getHasBattery());
                            boxInfo.setPidPictureUrl(deviceInfoBeanMirobex.getPidPictureUrl());
                            boxInfo.setWakeUp(deviceInfoBeanMirobex.getWakeUp());
                            // Saved before success and the refresh event are sent, so anything
                            // reading the store on those signals sees the new info.
                            MusicLocalStore.getInstance().saveSoundBoxInfo(boxInfo);
                            callback.success(boxInfo);
                            new RefreshEvent().post2();
                        }
                    }

                    @Override
                    public void onFailed(String code, String errorString) {
                        if (callback != null) {
                            callback.onError(code, errorString);
                        }
                    }
                });

    }
}
