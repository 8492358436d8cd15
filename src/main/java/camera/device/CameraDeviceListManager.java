/*
 * Builds one camera list from two sources: CameraItemInfo entries from HeMuCameraController and
 * CameraInfo entries from DeviceManager. Each entry is wrapped in a DeviceInfoWrapper, and entries
 * from HeMuCameraController always come before entries from DeviceManager. getCachedDeviceList
 * reads both sources synchronously. fetchDeviceList zips two observables on the io scheduler and
 * hands the merged list, or null on error, to a DeviceListListener on the main thread. playDevice
 * and playSharedDevice use the device's type to decide whether to open HeMuCameraPlayActivity, and
 * their boolean result reports whether the device was handled.
 */
package camera.device;

import android.app.Activity;

import app.camera.hemu.HeMuCameraController;
import app.log2.TagLogger;
import app.log2.ToastUtil;
import app.smarthome.util.SmartHomeDeviceUtil;
import app.speaker.AppResources;

import com.evrerel.universalapp.smarthome.devices.hemu.camera.activity.HeMuCameraPlayActivity;
import com.evrerel.universalapp.smarthome.devices.hemu.camera.model.CameraItemInfo;
import com.evrerel.universalapp.smarthome.hjkh.data.DeviceInfoWrapper;
import com.evrerel.universalapp.smarthome.hjkh.manager.DeviceListListener;
import com.evrerel.universalapp.smarthome.hjkh.manager.DeviceManager;
import com.evrerel.universalapp.smarthome.model.SmartHomeDevice;
import com.v2.nhe.model.CameraInfo;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiFunction;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class CameraDeviceListManager {

    private TagLogger logger = TagLogger.getLogger(CameraDeviceListManager.class.getSimpleName());

    /**
     * Holds the one instance; class initialization runs once, on the first call to get(), so every
     * caller receives the same object without locking.
     */
    public static class InstanceHolder {
        private static final CameraDeviceListManager instance = new CameraDeviceListManager();

        public static CameraDeviceListManager get() {
            return instance;
        }
    }

    public static CameraDeviceListManager getInstance() {
        return CameraDeviceListManager.InstanceHolder.get();
    }

    /**
     * Private, so the holder's instance is the only one.
     */
    private CameraDeviceListManager() {
    }

    /**
     * 获取缓存的设备列表
     */
    public List<DeviceInfoWrapper> getCachedDeviceList() {
        List<DeviceInfoWrapper> result = new ArrayList<>();
        // Unlike fetchDeviceList, every entry is kept here, not only those whose isCatEye() is
        // true; a null or empty list simply contributes nothing.
        List<CameraItemInfo> c80List = HeMuCameraController.getInstance2().getCameraRepository().getAllCameras();
        // 先拿和目摄像头
        if (c80List != null && !c80List.isEmpty()) {
            logger.debug("c80 size: " + c80List.size());

            for (CameraItemInfo item : c80List) {
                DeviceInfoWrapper<CameraItemInfo> wrapper = new DeviceInfoWrapper<>();
                wrapper.setData(item);
                result.add(wrapper);
            }
        }
        // This count covers only the first source; entries from DeviceManager are appended after
        // it.
        logger.debug("getCachedDeviceList size: " + result.size());
        // 再取海鸣威摄像头
        List<CameraInfo> cameraInfos = DeviceManager.getInstance().getCameraList();
        if (cameraInfos != null && !cameraInfos.isEmpty()) {
            logger.debug("cameraInfos size: " + cameraInfos.size());

            for (CameraInfo item : cameraInfos) {
                DeviceInfoWrapper<CameraInfo> wrapper = new DeviceInfoWrapper<>();
                wrapper.setData(item);
                result.add(wrapper);
            }
        }

        // A new list is built on each call and is empty, not null, when both sources are null or
        // empty.
        return result;
    }

    /**
     * 获取设备列表
     */
    public void fetchDeviceList(final DeviceListListener listener) {
        logger.debug("<fetchDeviceList>");
        Observable<List<CameraInfo>> cameraListObservable = DeviceManager.getInstance()
                .getCameraListObservable();

        // zip pairs the n-th emission of each observable, so the function runs once per pair and
        // nothing arrives until both sources have emitted; an error in either goes to onError
        // instead.
        Observable.zip(HeMuCameraController.getInstance2().getDeviceListSync(), cameraListObservable,
                new BiFunction<List<CameraItemInfo>, List<CameraInfo>, List<DeviceInfoWrapper>>() {
                    @Override
                    public List<DeviceInfoWrapper> apply(List<CameraItemInfo> cameraItemInfoList, List<CameraInfo> cameraInfos) throws Exception {
                        LinkedList<DeviceInfoWrapper> result = new LinkedList<>();
                        // 先拿和目摄像头
                        if (cameraItemInfoList != null && !cameraItemInfoList.isEmpty()) {
                            int c80Num = 0;
                            for (CameraItemInfo item : cameraItemInfoList) {
                                // Only entries whose isCatEye() is true are kept; with 4 items of
                                // which 1 qualifies, c80Num and the log show 1.
                                if (item.isCatEye()) {
                                    c80Num++;
                                    DeviceInfoWrapper<CameraItemInfo> wrapper = new DeviceInfoWrapper<>();
                                    wrapper.setData(item);
                                    result.add(wrapper);
                                }
                            }
                            logger.debug("<fetchDeviceList> c80 size: " + c80Num);
                        }

                        // 再取海鸣威摄像头
                        if (cameraInfos != null && !cameraInfos.isEmpty()) {
                            logger.debug("<fetchDeviceList> hmy size: " + cameraInfos.size());

                            for (CameraInfo item : cameraInfos) {
                                DeviceInfoWrapper<CameraInfo> wrapper = new DeviceInfoWrapper<>();
                                wrapper.setData(item);
                                result.add(wrapper);
                            }
                        }

                        // An empty list, not null, reaches onNext when neither source has entries.
                        return result;
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<DeviceInfoWrapper>>() {
                    // The Disposable is not stored, so nothing here cancels the subscription.
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(List<DeviceInfoWrapper> deviceInfoWrappers) {
                        // The listener may be null, as playDevice passes null just to trigger a
                        // fetch; the result is then only logged and dropped.
                        if (listener != null) {
                            logger.debug("<fetchDeviceList> result size: " + deviceInfoWrappers.size());
                            listener.onDeviceListChanged(deviceInfoWrappers);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (listener != null) {
                            // Any error from either source is reported as a null list, so
                            // listeners must treat null as failure rather than as an empty list.
                            listener.onDeviceListChanged(null);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public boolean playDevice(Activity context, SmartHomeDevice device) {
        // Only a getErrorCode result of -100 takes the camera path; any other value returns false
        // without doing anything.
        if (SmartHomeDeviceUtil.getErrorCode(device.getDeviceTypeId()) == -100) {
            // With no cameras known yet, the user sees a wait message, a fetch starts without a
            // listener, and the method returns false.
            if (HeMuCameraController.getInstance2().getCameraCount() > 0) {
                // Compares the device id with each camera's MAC, ignoring case and skipping
                // cameras with no MAC; the first match turns audio on and launches playback with
                // that camera's src id.
                for (CameraItemInfo cameraItemInfo : HeMuCameraController.getInstance2().getCameraRepository().getCameraList()) {
                    logger.error("alex devicetypeid is" + (cameraItemInfo.getMac() == null ? "" : cameraItemInfo.getMac()));
                    if (cameraItemInfo.getMac() == null) {
                        continue;
                    }

                    if (cameraItemInfo.getMac().equalsIgnoreCase(device.getId())) {
                        HeMuCameraPlayActivity.setAudioEnabled(true);
                        HeMuCameraPlayActivity.launch(context, cameraItemInfo.getSrcId());
                        return true;
                    }
                }
            } else {
                ToastUtil.showShortToast(context,
                        context.getString(AppResources.StringRes.hardware_initialized_please_wait));
                getInstance().fetchDeviceList(null);
                return false;
            }
        }
        // Also reached when cameras exist but none has a matching MAC.
        return false;
    }

    /**
     * 获取海鸣威设备列表
     */
    public void fetchHmyDeviceList(final DeviceListListener listener) {
        logger.debug("<fetchDeviceList>");
        DeviceManager.getInstance().getCameraListObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<CameraInfo>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(List<CameraInfo> cameraInfos) {
                        List<DeviceInfoWrapper> result = new LinkedList<>();

                        // A null or empty list is reported as null, the same as an error, so
                        // listeners cannot tell the two apart.
                        if (cameraInfos == null || cameraInfos.isEmpty()) {
                            if (listener != null) {
                                listener.onDeviceListChanged(null);
                            }
                            return;
                        }

                        if (listener != null) {
                            // The CameraInfo list is passed as it is, without the
                            // DeviceInfoWrapper wrapping that fetchDeviceList applies.
                            listener.onDeviceListChanged(cameraInfos);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (listener != null) {
                            listener.onDeviceListChanged(null);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    public boolean playSharedDevice(Activity context, SmartHomeDevice device) {
        // Only shared devices are handled here.
        if (!device.isShared()) {
            return false;
        }
        // Category -100 launches playback with the device id as the src id; -2, -3 and -4 return
        // true without launching anything; any other category returns false.
        if (device.getTypeCategory() == -100) {
            // 和目摄像头
            HeMuCameraPlayActivity.setAudioEnabled(true);
            HeMuCameraPlayActivity.launch(context, device.getId());
            return true;
        } else if (device.getTypeCategory() == -2 || device.getTypeCategory() == -4
                || device.getTypeCategory() == -3) {
            return true;
        }
        return false;
    }
}
