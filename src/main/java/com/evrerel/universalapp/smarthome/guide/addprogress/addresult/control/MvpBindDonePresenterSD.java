/*
 * Presenter for the step after a camera-type device has been bound. It confirms the device exists,
 * proposes a unique default name, links the device to rooms and renames it. Most operations first
 * look the device up in CameraDeviceManager's cache; launch and renaming fall back to fetching the
 * full device list when it is missing. Room and smart-home calls identify the device by an IoT id
 * built from the device type id and the MAC. The prefix case of that id is chosen by the guide
 * model loaded once in the constructor. Name suggestions go to the bound view; room requests are
 * handed to RoomDevicesManager together with the caller's callback.
 */
package com.evrerel.universalapp.smarthome.guide.addprogress.addresult.control;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import app.speaker.AppResources;
import app.device.manager.SmartHomeDeviceManager;
import app.hardware.check.DeviceTypeCache;
import app.log2.ToastUtil;
import app.net.api.DeviceManager;
import app.smarthome.util.SmartHomeDeviceUtil;
import camera.device.CameraDeviceListManager;

import com.evrerel.universalapp.base.listener.SmCallBackListener;
import com.evrerel.universalapp.smarthome.guide.adddevice.model.SmartHomeDeviceBrand;
import com.evrerel.universalapp.smarthome.guide.addprogress.addresult.view.IFishEyeBindDoneView;
import com.evrerel.universalapp.smarthome.hjkh.data.BindedDeviceModel;
import com.evrerel.universalapp.smarthome.hjkh.data.DeviceInfoWrapper;
import com.evrerel.universalapp.smarthome.hjkh.manager.CameraDeviceManager;
import com.evrerel.universalapp.smarthome.hjkh.manager.DeviceListListener;
import com.evrerel.universalapp.smarthome.http.manager.RoomDevicesManager;
import com.evrerel.universalapp.smarthome.model.GuideModel;
import com.evrerel.universalapp.smarthome.model.SmartHomeConstant;
import com.evrerel.universalapp.smarthome.model.SmartHomeDeviceType;
import com.bradevio.clhttpclient.api.model.EsdRequestResult;
import com.v2.nhe.model.CameraInfo;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;

import java.util.ArrayList;
import java.util.List;

public class MvpBindDonePresenterSD implements IFishEyeBindDonePresenter {
    /**
     * Holds the subscription of the most recent rename request; each rename replaces it with a new
     * container.
     */
    private CompositeDisposable mDisposable;
    /**
     * Receives onNameCal results and is also handed to RoomDevicesManager with every room request.
     */
    private IFishEyeBindDoneView bindDoneView;
    /**
     * Device type id as passed in; used for the guide model lookup and as the middle part of every
     * IoT device id.
     */
    private String deviceTypeid;
    /**
     * May be null, in which case the lower-case-prefix id format is used everywhere.
     */
    private GuideModel guideModel;
    public MvpBindDonePresenterSD(IFishEyeBindDoneView bindDoneView, String deviceTypeId) {
        this.bindDoneView = bindDoneView;
        this.deviceTypeid = deviceTypeId;
        this.guideModel = SmartHomeDeviceManager.getInstance().getGuideModel(deviceTypeid);
    }

    @Override
    public void onStart() {
        // Asks for a fresh camera list, which calName later reads through getCameraList.
        CameraDeviceManager.getInstance().refreshCameraList();
    }

    @Override
    public void onStop() {
    }

    @Override
    public void calName(final Context context, final String name) {
        final List<CameraInfo> nhecameraList = CameraDeviceManager.getInstance().getCameraList();
        // When the list is null, no name is computed and the view gets no callback at all.
        if (nhecameraList != null) {
            List<String> names = new ArrayList<>();
            for (CameraInfo deviceInfo:nhecameraList) {
                names.add(deviceInfo.getName());
            }
           // Numbering starts at 1, so the first suggestion ends in 1 unless that name is already
           // taken.
           bindDoneView.onNameCal(getName(context,names, 1, name));
        }

    }

    /**
     * Appends the counter to the formatted base name and recurses with counter + 1 while the
     * candidate is already in names. Example: if the formatted base is X and names holds X1 and
     * X2, X1 and X2 are rejected and X3 is returned. Recursion depth grows by one for each
     * consecutive taken suffix.
     */
    private String getName(Context context,List<String> names, int size, String alias) {
        String preName = context.getString(AppResources.StringRes.hardware_hemu_guide_camera_no_name, alias) + size;
        if (names.contains(preName)) {
            size++;
            String newName = getName(context,names, size, alias);
            return newName;
        } else {
            return preName;
        }
    }

    private String getNameByBandAndType(Context context, List<String> names) {
        String deviceName = "设备-";
        String userDeviceName = "";
        SmartHomeDeviceBrand brand = DeviceTypeCache.getInstance().getBrandById(Integer.parseInt(deviceTypeid));
        SmartHomeDeviceType type = DeviceTypeCache.getInstance().getTypeAt(Integer.parseInt(deviceTypeid));
        if (brand == null || type == null) {
            int i = 1;
            while (names.contains(deviceName + i)) {
                i++;
            }
            userDeviceName = deviceName + i;
        } else {
            if(SmartHomeDeviceUtil.matchesCategory(type, new String[][]{SmartHomeConstant.DEVICE_CATEGORY_CAT_EYE})) {
                userDeviceName = brand.getBrandName() + context.getString(AppResources.StringRes.hardware_hemu_guide_maoyan_name);
            }
            if(SmartHomeDeviceUtil.matchesCategory(type, new String[][]{SmartHomeConstant.DEVICE_CATEGORY_DOORBELL})) {
                userDeviceName = brand.getBrandName() + context.getString(AppResources.StringRes.hardware_hemu_guide_doorbell_name);
            }
            if(SmartHomeDeviceUtil.matchesCategory(type, new String[][]{SmartHomeConstant.DEVICE_CATEGORY_CAMERA}) || SmartHomeDeviceUtil.matchesCategory(type, new String[][]{SmartHomeConstant.DEVICE_CATEGORY_SMART_CAMERA})) {
                userDeviceName = brand.getBrandName() + context.getString(AppResources.StringRes.hardware_hemu_guide_camera_name);
            }


            int i = 1;
            while (names.contains(userDeviceName + i)) {
                i++;
            }
            userDeviceName = userDeviceName + i;
        }

        return userDeviceName;
    }

    @Override
    public void addDeviceRoom(String deviceId, String roomName, String actionImg, RoomDevicesManager.RoomOperationCallback callback) {
        // Stays empty when deviceId is empty, so the room is then created without any device.
        List<String> ids = new ArrayList<>();
        if (!TextUtils.isEmpty(deviceId)) {
            CameraInfo cameraInfo = CameraDeviceManager.getInstance().getCameraInfo(deviceId);
            // For an id not in the cache the method returns before creating the room, and the
            // callback is never invoked.
            if (cameraInfo == null) {
                return;
            }
            DeviceInfoWrapper infoWrapper = new DeviceInfoWrapper<>();
            infoWrapper.setData(cameraInfo);
            // The wrapper's id must equal the requested id; otherwise the room is not created
            // either.
            if (!TextUtils.isEmpty(deviceId) && deviceId.equals(infoWrapper.getId())) {
                // A guide model whose extra param is exactly "API_KEY" selects the
                // upper-case-prefix id; any other value or a null model selects the lower-case
                // one.
                if(this.guideModel != null && "API_KEY".equals(this.guideModel.getSendExtraParam())){
                    ids.add(getIotDeviceIdWithAPikey(infoWrapper.getDeviceMac()));
                }else {
                    ids.add(getIotDeviceId(infoWrapper.getDeviceMac()));
                }
            }else{
                return;
            }
        }
        RoomDevicesManager.getInstance().addRoom(roomName, actionImg, ids, callback, bindDoneView);
    }

    @Override
    public void changeDeviceRoom(String deviceId, int roomId, RoomDevicesManager.RoomOperationCallback callback) {
        // Unlike launch, there is no list fetch here. A device missing from the cache, or one
        // whose wrapper id differs, is left where it is and the callback is not called.
        CameraInfo cameraInfo = CameraDeviceManager.getInstance().getCameraInfo(deviceId);
        if (cameraInfo != null) {
            DeviceInfoWrapper infoWrapper = new DeviceInfoWrapper<>();
            infoWrapper.setData(cameraInfo);
            if (!TextUtils.isEmpty(deviceId) && deviceId.equals(infoWrapper.getId())) {
                if(this.guideModel != null && "API_KEY".equals(this.guideModel.getSendExtraParam())){
                    RoomDevicesManager.getInstance().addDeviceToRoom(roomId, getIotDeviceIdWithAPikey(infoWrapper.getDeviceMac()), callback, bindDoneView);
                }else {
                    RoomDevicesManager.getInstance().addDeviceToRoom(roomId, getIotDeviceId(infoWrapper.getDeviceMac()), callback, bindDoneView);
                }
            }
        }
    }

    @Override
    public void launch(final String deviceId, Activity context, final SmCallBackListener callBackListener) {
        // An empty id fails at once with the same code used when the device cannot be found.
        if (TextUtils.isEmpty(deviceId)) {
            callBackListener.onFailure("camera_bind_failed", "");
            return;
        }
        CameraInfo bindedDeviceModel = CameraDeviceManager.getInstance().getCameraInfo(deviceId);
        // A cached device is reported as a success without any network fetch.
        if (bindedDeviceModel != null) {
            callBackListener.onSuccess("camera_bind_successfully", bindedDeviceModel);
        } else {
            CameraDeviceListManager.getInstance().fetchHmyDeviceList(new DeviceListListener<CameraInfo>() {
                @Override
                public void onDeviceListChanged(List<CameraInfo> list) {
                    if (list != null) {
                        for (CameraInfo info : list) {
                            // After a fetch the match is made on the source id, not through the
                            // cache lookup used above.
                            if (deviceId.equals(info.getSrcId())) {
                                CameraInfo newInfo = info;
                                callBackListener.onSuccess("camera_bind_successfully", newInfo);
                                return;
                            }
                        }
                    }
                    // Reached when the list is null or no entry's source id matches.
                    callBackListener.onFailure("camera_bind_failed", "");

                }
            });
        }
    }

    @Override
    public void changeDeviceName(final String deviceId,final String deviceName) {
        final CameraInfo deviceInfo = CameraDeviceManager.getInstance().getCameraInfo(deviceId);
        if(deviceInfo != null){
            changeDeviceName(deviceInfo,deviceId,deviceName);
        }else{
            // On a cache miss, fetches the list and then repeats the cache lookup. If the device
            // is still absent, nothing is renamed and no message is shown.
            CameraDeviceListManager.getInstance().fetchHmyDeviceList(new DeviceListListener<CameraInfo>() {
                @Override
                public void onDeviceListChanged(List list) {
                    if (list != null) {
                        CameraInfo info = CameraDeviceManager.getInstance().getCameraInfo(deviceId);
                        if (info != null) {
                            changeDeviceName(info, deviceId,deviceName);
                        }

                    }
                }
            });
        }
    }

    /**
     * 修改显示名称。
     */
    private void changeDeviceName(final CameraInfo deviceInfo,final String deviceId,final String deviceName) {
        // 修改设备名称
        mDisposable = new CompositeDisposable();
        // Sends the new name as the device's general title property, keyed by the source id.
        mDisposable.add(CameraDeviceManager.getInstance().updateCameraProperty(deviceInfo.getSrcId(), "profile/general/title", deviceName)
                .subscribeWith(new DisposableObserver<EsdRequestResult>() {
                    @Override
                    public void onNext(EsdRequestResult value) {
                        // 只要成功更改，本地名字也更新
                        if (value.getFailflag() == 0) {
                            if(deviceInfo!=null){
                                deviceInfo.setName(deviceName);
                            }
                            // Also updates the bound-device record held by DeviceManager, so that
                            // record carries the new name too.
                            BindedDeviceModel devideToRefresh = DeviceManager.getInstance().getDeviceById(deviceId);
                            if (devideToRefresh != null) {
                                devideToRefresh.setDeviceName(deviceName);
                                DeviceManager.getInstance().updateDevice(devideToRefresh);
                            }
                        } else {
                            // A nonzero fail flag leaves local names unchanged and shows the same
                            // request-error toast as onError.
                            ToastUtil.showShortToastRes(AppResources.StringRes.hekanhu_request_error);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.showShortToastRes(AppResources.StringRes.hekanhu_request_error);
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
        // The smart-home rename below does not wait for or depend on the outcome of the property
        // update above.
        DeviceInfoWrapper infoWrapper = new DeviceInfoWrapper<>();
        infoWrapper.setData(deviceInfo);

        if (!TextUtils.isEmpty(deviceId) && deviceId.equals(infoWrapper.getId())) {
            if(this.guideModel != null && "API_KEY".equals(this.guideModel.getSendExtraParam())){
                SmartHomeDeviceManager.getInstance().renameDevice(getIotDeviceIdWithAPikey(infoWrapper.getDeviceMac()), deviceName, false);
            }else {
                SmartHomeDeviceManager.getInstance().renameDevice(getIotDeviceId(infoWrapper.getDeviceMac()), deviceName, false);
            }
        }
    }

    // IoT 设备 id：前缀-设备类型-MAC，MAC 为空时返回空串
    private String getIotDeviceId(String deviceMac) {
        // Example: type id 12 and MAC AABB yield the lower-case prefix followed by -12-AABB.
        return TextUtils.isEmpty(deviceMac) ? "" : "cmcc-" + deviceTypeid + "-" + deviceMac;
    }

    /**
     * Same layout as getIotDeviceId, differing only in the upper-case prefix; chosen when the
     * guide model's extra param is "API_KEY".
     */
    private String getIotDeviceIdWithAPikey(String deviceMac) {
        return TextUtils.isEmpty(deviceMac) ? "" : "CMCC-" + deviceTypeid + "-" + deviceMac;
    }
}
