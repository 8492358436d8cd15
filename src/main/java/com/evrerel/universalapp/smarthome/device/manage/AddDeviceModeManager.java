/*
 * Fetches the add-device modes for a product id from the camera service and opens the next screen:
 * the ready page when exactly one mode comes back, the mode selection page when several do. A
 * lazily created shared instance keeps the fetched list, which getDeviceList returns.
 * queryAddDeviceInfo replaces the list with an empty one before each request. Only a successful,
 * non-empty answer fills it again, and any failure shows a request-error toast.
 */
package com.evrerel.universalapp.smarthome.device.manage;

import android.content.Context;

import app.common.base.R;
import app.net.api.ApiClient;
import app.log2.TagLogger;
import app.log2.ToastUtil;

import com.evrerel.universalapp.smarthome.network.api.CameraService;
import com.evrerel.universalapp.smarthome.kanhu.base.Result;
import com.evrerel.universalapp.smarthome.hjkh.data.AddDeviceAllModel;
import com.evrerel.universalapp.smarthome.hjkh.data.MacModel;
import com.evrerel.universalapp.smarthome.hjkh.video.activity.AddDeviceReadyActivity;
import com.evrerel.universalapp.smarthome.hjkh.video.activity.SelectAddDeviceModeActivity;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class AddDeviceModeManager {

    private Context context;
    private TagLogger logger = TagLogger.getLogger("AddDeviceModeManager");
    private static AddDeviceModeManager instance;
    /**
     * Null until the first query, then an empty list while a request runs or after it fails, then
     * the server's list after a success.
     */
    private List<AddDeviceAllModel> devices;

    public AddDeviceModeManager(Context context) {
        this.context = context;
    }

    /**
     * The context given on the first call is kept for the instance's lifetime and later arguments
     * are ignored. That context is the one used to start the follow-up activities.
     */
    public static AddDeviceModeManager getInstance(Context context) {
        if (instance == null) {
            synchronized (AddDeviceModeManager.class) {
                if (instance == null) {
                    instance = new AddDeviceModeManager(context);
                }
            }
        }
        return instance;
    }

    public List<AddDeviceAllModel> getDeviceList() {
        return devices;
    }

    /**
     * id selects the page info on the server. macModel, deviceId and deviceName are not used here
     * and are only passed on to whichever activity is opened.
     */
    public void queryAddDeviceInfo(final MacModel macModel, String id, final String deviceId, final String deviceName) {
        devices = new ArrayList<>();
        // The request runs on an IO thread, and its result is delivered on the main thread, where
        // the activity start and the toast happen.
        ApiClient.getInstance().createService(CameraService.class).getAddDevicePageInfo(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Result<List<AddDeviceAllModel>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Result<List<AddDeviceAllModel>> listResult) {
                        // Success needs code 0 and at least one entry. For example, code 0 with an
                        // empty list is handled as a failure and shows the toast.
                        if (listResult.getCode() == 0 && listResult.getData() != null && listResult.getData().size() > 0) {
                            devices = listResult.getData();
                            // a single add mode opens its page directly, several let the user choose
                            if (devices.size() == 1) {
                                AddDeviceReadyActivity.start(context, macModel, deviceId, deviceName, devices.get(0).getType());
                            } else {
                                SelectAddDeviceModeActivity.launch(context, macModel, deviceId, deviceName);
                            }
                        } else {
                            logger.error("getAddDeviceInfo fail:" + listResult.getMsg());
                            ToastUtil.showShortMessage(context.getApplicationContext().getString(R.string.hekanhu_request_error));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Transport or parsing errors show the same toast as a server failure but
                        // are not logged.
                        ToastUtil.showShortMessage(context.getApplicationContext().getString(R.string.hekanhu_request_error));
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
