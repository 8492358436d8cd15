/*
 * Reconciles cameras known to the server with devices in the IoT device list. findUnboundCameras
 * keeps the server cameras whose serial number appears in no IoT device id and that are not
 * privately shared. bindCameras then asks the router API to bind each one under an id built from
 * its type and serial. Each bind is an independent request run on the io scheduler, with its
 * result delivered on the main thread, and the outcome is only logged. The result list and the
 * per-camera match flag are instance fields, rewritten on every call.
 */
package app.devicelist.presenter;

import android.text.TextUtils;

import app.smarthome.control3.GatewayManagerImpl;
import app.log2.TagLogger;

import com.evrerel.universalapp.smarthome.hjkh.manager.DeviceManager;
import com.evrerel.universalapp.smarthome.http.manager.RouterApi;
import com.evrerel.universalapp.smarthome.http.model.SmWrapperBindRspEntity;
import com.evrerel.universalapp.smarthome.model.SmartHomeDevice;
import com.v2.nhe.model.CameraInfo;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class IotDeviceSync {
    private List<CameraInfo> unboundCameras;
    private Boolean matched = false;
    private RouterApi routerApi = new GatewayManagerImpl();

    /**
     * Returns a new list on every call, empty when either input is null or serverCameras is empty.
     * With an empty iotDevices list, every camera that is not privately shared is returned.
     */
    public List<CameraInfo> findUnboundCameras(List<CameraInfo> serverCameras, List<SmartHomeDevice> iotDevices) {
        unboundCameras = new ArrayList<>();
        if (iotDevices != null && serverCameras != null && iotDevices.size() >= 0 && serverCameras.size() > 0) {
            for (CameraInfo serverCamera : serverCameras) {
                matched = false;
                boolean primary = serverCamera.isPrivateShare();
                TagLogger.getLogger("SyncDevicesDataToIotPresenter").debug("getSdUnBindDeviceList= :- SerialNumber=:" + serverCamera.getSerialNumber() + "--privateShare =" + primary);

                for (int i = 0; i < iotDevices.size(); i++) {
                    String iotId = iotDevices.get(i).getId();
                    TagLogger.getLogger("SyncDevicesDataToIotPresenter").debug("getSdUnBindDeviceList= :- iotId=:" + iotId);
                    // A camera with an empty serial never matches, so it is returned unless it is
                    // privately shared.
                    if(TextUtils.isEmpty(serverCamera.getSerialNumber())){
                        continue;
                    }
                    //根据id与sn关键字比较
                    if(iotId.contains(serverCamera.getSerialNumber())){
                        matched = true;
                        break;
                    }

                }


                // Privately shared cameras are left out even when no IoT device matches them.
                if (!matched && !primary) {
                    unboundCameras.add(serverCamera);
                }
            }
        }


        TagLogger.getLogger("SyncDevicesDataToIotPresenter").debug("getSdUnBindDeviceList= :-- size=:" + unboundCameras.size());
        return unboundCameras;
    }

    /**
     * Null or empty input does nothing. Each camera is handled separately, so one failure does not
     * stop the rest.
     */
    public void bindCameras(final List<CameraInfo> unboundCameras) {
        if (unboundCameras != null && unboundCameras.size() > 0) {
            for (final CameraInfo cameraInfo : unboundCameras) {
                try {

                    String cameraModelAlias = cameraInfo.getCameraModelAlias();
                    TagLogger.getLogger("SyncDevicesDataToIotPresenter").debug("cameraModelAlias=="+cameraModelAlias);

                    String aliasConvertDeviceTypeId = DeviceManager.getInstance().getIotConfigValue(cameraModelAlias);
                    TagLogger.getLogger("SyncDevicesDataToIotPresenter").debug("aliasConvertDeviceTypeId=="+aliasConvertDeviceTypeId);
                    // The camera model alias is mapped to a device type id through the IoT config.
                    // An empty value or "-1" skips the camera.
                    if (TextUtils.isEmpty(aliasConvertDeviceTypeId) || "-1".equals(aliasConvertDeviceTypeId)) {
                        continue;
                    }
                    // A non-numeric type id throws NumberFormatException, which the catch below
                    // prints before moving to the next camera.
                    final int deviceTypeId = Integer.parseInt(aliasConvertDeviceTypeId);


                    // For type 5 and serial "SN1" this gives "cmcc-5-SN1". It splits into three
                    // dash-separated parts when the serial has no dash, the form
                    // replaceDeviceTokens reads ${macId} from.
                    final String iotId = "cmcc-" + deviceTypeId + "-" + cameraInfo.getSerialNumber();
                    routerApi.getRouterBindInfo(iotId, deviceTypeId + "")
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Observer<SmWrapperBindRspEntity>() {

                                @Override
                                public void onSubscribe(Disposable d) {

                                }

                                @Override
                                public void onNext(SmWrapperBindRspEntity rsp) {
                                    // A success is logged.
                                    TagLogger.getLogger("SyncDevicesDataToIotPresenter").debug("bindSdDeviceSuccess");
                                }

                                @Override
                                public void onError(Throwable e) {
                                    TagLogger.getLogger("SyncDevicesDataToIotPresenter").debug("bindSdDeviceFailed iotId=" + iotId + " error=" + e);
                                }

                                @Override
                                public void onComplete() {

                                }
                            });


                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        }
    }


}
