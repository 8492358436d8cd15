/*
 * Edits the timed on/off schedule of one camera on top of a shared custom-schedule screen.
 * getBundleExtras resolves the camera from the device id in the intent and closes the screen if
 * the id is empty or no camera matches. On save it checks the interval, builds a single schedule
 * entry from the chosen times and weekday mask, and posts it to the camera's
 * "profile/general/scheduleTurnOff" setting on an IO thread. The reply is handled on the main
 * thread, where the screen closes on success or shows an error toast.
 */
package com.evrerel.universalapp.smarthome.hjkh.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import app.speaker.AppResources;
import app.base.LifecycleTransformer;
import app.log2.TagLogger;
import app.log2.ToastUtil;

import com.evrerel.universalapp.smarthome.hjkh.manager.DeviceManager;
import com.bradevio.clhttpclient.api.model.EsdRequestResult;
import com.bradevio.settings.bean.ScheduleValue;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.v2.nhe.model.CameraInfo;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class CameraTimeSwitchCustomActivity extends CommonScheduleCustomAbstractActivity {

    private String deviceId;
    private CameraInfo camera;
    private List<ScheduleValue> scheduleValues;

    public CameraTimeSwitchCustomActivity() {
        TagLogger.getLogger(SoundAndLightScheduleCustomActivity.class.getSimpleName());
    }

    /**
     * Each value is stored under its own extra key; the device id key is read back in
     * getBundleExtras.
     */
    public static void start(Context context, String deviceSrcId, String openTime, String closetime, String repeatInfo, String repeatType) {
        Intent intent = new Intent(context, CameraTimeSwitchCustomActivity.class);
        intent.putExtra("extra_device_id", deviceSrcId);
        intent.putExtra("extra.sd.open.time", openTime);
        intent.putExtra("extra.sd.close.time", closetime);
        intent.putExtra("extra.sd.repeat.info", repeatInfo);
        intent.putExtra("extra.sd.repeat.type", repeatType);

        context.startActivity(intent);
    }

    @Override
    public void saveSchedule(long openTime, long closeTime, int selectedCheckBoxBitMask) {

        // Integer division gives whole minutes apart, so any gap under two minutes is rejected.
        // Example: 90 000 ms gives 1 (rejected), 120 000 ms gives 2 (accepted).
        if (Math.abs(openTime - closeTime) / (60 * 1000L) <= 1L) {
            showToast(getString(AppResources.StringRes.hekanhu_time_interval_error));
            return;
        }

        ScheduleValue openScheduleValue = new ScheduleValue();
        {
            openScheduleValue.setStatus("On");
            // Both times are sent in seconds as strings inside the same entry.
            openScheduleValue.setStart(String.valueOf(openTime / 1000));
            openScheduleValue.setEnd(String.valueOf(closeTime / 1000));
            openScheduleValue.setRepeatType(String.valueOf(0));
            openScheduleValue.setRepeat(String.valueOf(0));
        }

        {
            // repeat type 2 carries the selected check box mask
            if (selectedCheckBoxBitMask == 0) {
                // A zero mask means no repeat (type 0). Any other mask is sent as type 2, for
                // example mask 5 gives repeat type "2" with repeat "5".
                openScheduleValue.setRepeatType(String.valueOf(0));
                openScheduleValue.setRepeat(String.valueOf(0));
            } else {
                openScheduleValue.setRepeatType(String.valueOf(2));
                openScheduleValue.setRepeat(String.valueOf(selectedCheckBoxBitMask));
            }

        }

        // The list is reused but cleared, so only the one new entry is ever sent.
        if (scheduleValues == null) {
            scheduleValues = new ArrayList<>();
        } else {
            scheduleValues.clear();
        }

        showLoading(getString(AppResources.StringRes.processing));

        scheduleValues.add(0, openScheduleValue);
        // Uses the camera resolved in getBundleExtras.
        DeviceManager.getInstance().saveSettingForPath(camera.getSrcId(), "profile/general/scheduleTurnOff", scheduleValues)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(new LifecycleTransformer.Builder().setActivityEvent(ActivityEvent.DESTROY).build())
                .subscribeWith(new DisposableObserver<EsdRequestResult>() {
                    @Override
                    public void onNext(EsdRequestResult response) {
                        // A failflag of 0 means success; the toast then differs by whether the
                        // camera is online, and the screen closes.
                        if (response.getFailflag() == 0) {
                            ToastUtil.showShortToastRes(camera.isOnline() ? AppResources.StringRes.hardware_set_success : AppResources.StringRes.hardware_hemu_next_online);
                            finish();
                        } else {
                            // On failure the error text is shown with the numeric failflag
                            // appended.
                            showToast(getString(AppResources.StringRes.hekanhu_time_interval_error) + response.getFailflag());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Transport errors close the loading indicator and show a generic request
                        // error.
                        hideLoading();
                        showToast(getString(AppResources.StringRes.hekanhu_request_error));
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    @Override
    public String getCloseTimeTitle() {
        return getString(AppResources.StringRes.hardware_sd_open_time);
    }

    @Override
    public String getPageTitle() {
        return getString(AppResources.StringRes.hardware_sd_setting_device_custom_timing);
    }

    @Override
    public void getBundleExtras(Bundle extras) {
        super.getBundleExtras(extras);
        deviceId = extras.getString("extra_device_id");

        // An empty id closes the screen, but the camera lookup below still runs.
        if (TextUtils.isEmpty(deviceId)) {
            finish();
        }

        camera = DeviceManager.getInstance().findCameraBySrcId(deviceId);
        if (camera == null) {
            finish();
        }
    }

    @Override
    public String getOpenTimeTitle() {
        return getString(AppResources.StringRes.hardware_sd_close_time);
    }
}
