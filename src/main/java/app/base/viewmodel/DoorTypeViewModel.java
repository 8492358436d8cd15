package app.base.viewmodel;

import android.os.Bundle;

import app.network.api.BaseErrorObserver;

import com.zenritor.community.Community;
import com.zenritor.community.bean.remote.req.SearchDeviceListReq;
import com.zenritor.community.bean.remote.rsp.DeviceRsp;
import com.zenritor.community.feature.door.NfcSimActivity;
import com.zenritor.community.feature.empty.DoorEmptyActivity;
import com.zenritor.community.feature.face.FaceDoorActivity;
import com.zenritor.community.feature.face.NewFaceDoorActivity;
import com.zenritor.community.feature.lock.BaseDoorViewModel;
import com.zenritor.community.feature.lock.door.DoorTypeWrapper;
import com.zenritor.community.feature.lock.door.OpenDoorRepo;
import com.zenritor.community.feature.lock.qrcode.PassQRCodeActivity;
import com.zenritor.community.feature.nb.NbDoorActivity;
import com.zenritor.community.feature.visitor.VisitorActivity;
import com.zhouyou.http.exception.ApiException;

import androidx.lifecycle.MutableLiveData;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads door device lists per door type and routes a door-type click to the matching screen. Types
 * 1, 3 and 5 are the NB, face and QR-code doors.
 */
public class DoorTypeViewModel extends BaseDoorViewModel {
    private MutableLiveData<List<DoorTypeWrapper>> doorTypeData;
    private OpenDoorRepo repo = new OpenDoorRepo();

    /**
     * An empty or null list always leads to the "no devices" page, whatever the type.
     */
    private void handleDeviceListResult(List<DeviceRsp> devices, int type, int identity) {
        if (devices == null || devices.isEmpty()) {
            Bundle bundle = new Bundle();
            bundle.putString("door_empty_type", "door_empty_type_no_devices");
            startActivity(DoorEmptyActivity.class, bundle);
        } else {
            // 跳转对应的门禁
            switch (type) {
                case 3:
                    // Identity 0 opens the new face-door screen; any other identity opens the
                    // older one.
                    startActivity(identity == 0 ? NewFaceDoorActivity.class : FaceDoorActivity.class);
                    break;
                case 1:
                    Bundle bundle = new Bundle();
                    bundle.putInt("identify", identity);
                    startActivity(NbDoorActivity.class, bundle);
                    break;
                case 5:
                    Bundle qrCodeBundle = new Bundle();
                    qrCodeBundle.putInt("identity", identity);
                    startActivity(PassQRCodeActivity.class, qrCodeBundle);
                    break;
            }
        }
    }

    /**
     * Unknown types are ignored, so nothing is cached for them.
     */
    private void saveDevicesToCache(List<DeviceRsp> devices, int type, int identity) {
        switch (type) {
            case 3:
                getUserState().setFaceDevices(devices, identity);
                break;
            case 1:
                getUserState().setNbDevices(devices, identity);
                break;
            case 5:
                getUserState().setQrcodeDevices(devices, identity);
                break;
        }
    }

    /**
     * Fires the three requests without waiting for each other; each result lands in its own cache
     * slot.
     */
    public void getAllDoorDeviceList(int identity) {
        getDoorDeviceList(1, identity);
        getDoorDeviceList(3, identity);
        getDoorDeviceList(5, identity);
    }

    public void getDoorDeviceList(int type, int identity) {
        SearchDeviceListReq req = new SearchDeviceListReq();
        // Type 1 also matches type 2 devices on the server.
        req.setTypeStr(type == 1 ? ("1,2") : (String.valueOf(type))); // NB门禁 兼容传1,2
        req.setIdentity(identity);
        com.zhouyou.http.EasyHttp.get(req.getPath())
                .headers(Community.getInstance().addToken())
                .params(req.toMap())
                .execute(new BaseErrorObserver<List<DeviceRsp>>(getMsgHelper(), false) {
                    @Override
                    public void onSuccess(List<DeviceRsp> devices) {
                        // A null body leaves the cached list untouched.
                        if (devices != null) {
                            saveDevicesToCache(devices, type, identity);
                        }
                    }

                    @Override
                    public void onError(ApiException e) {
                        // Only the "无设备" error clears the cache to an empty list, so the next
                        // click shows the empty page. Other errors keep the old list.
                        if ("无设备".equals(e.getMessage())) {
                            saveDevicesToCache(new ArrayList<>(), type, identity);
                        }
                    }
                });
    }

    /**
     * The door service state is requested only on the first call. The updateDoorTypeData methods
     * always request it. Variants 2 and 3 share one field, so whichever runs first creates it.
     */
    public MutableLiveData<List<DoorTypeWrapper>> getDoorTypeData2() {
        if (doorTypeData == null) {
            doorTypeData = repo.getDoorTypeData();
            repo.getDoorServiceState2(getUserState().getDoorOpenState());
        }
        return doorTypeData;
    }

    public MutableLiveData<List<DoorTypeWrapper>> getDoorTypeData3() {
        if (doorTypeData == null) {
            doorTypeData = repo.getDoorTypeData();
            repo.getDoorServiceState3(getUserState().getDoorOpenState());
        }
        return doorTypeData;
    }



    public void onDoorTypeClick(DoorTypeWrapper type, int identity) {
        if (isGuest() || hasNoHouse()) {
            startActivity(VisitorActivity.class);
        } else {
            if (type.isOpen()) {
                switch (type.getType()) {
                    case "nbDoor":
                        // The screen chosen below uses the list already cached. The fresh result
                        // reaches the cache through this request's callback and applies to later
                        // clicks.
                        getDoorDeviceList(1, identity); //获取最新
                        handleDeviceListResult(getUserState().getNbDevices(identity), 1, identity);
                        break;
                    case "faceDoor":
                        getDoorDeviceList(3, identity);
                        handleDeviceListResult(getUserState().getFaceDevices(identity), 3, identity);
                        break;
                    case "qrcodeDoor":
                        getDoorDeviceList(5, identity);
                        handleDeviceListResult(getUserState().getQrcodeDevices(identity), 5, identity);
                        break;
                    case "nfcDoor":
                        startActivity(NfcSimActivity.class);
                        break;
                }
            } else {
                // A closed door type shows the "no permission" page.
                Bundle bundle = new Bundle();
                bundle.putString("door_empty_type", "door_empty_type_no_permission");
                startActivity(DoorEmptyActivity.class, bundle);
            }
        }
    }

    public void updateDoorTypeData2() {
        if (doorTypeData == null) {
            doorTypeData = repo.getDoorTypeData();
        }
        repo.getDoorServiceState2(getUserState().getDoorOpenState());
    }

    public void updateDoorTypeData3() {
        if (doorTypeData == null) {
            doorTypeData = repo.getDoorTypeData();
        }
        repo.getDoorServiceState3(getUserState().getDoorOpenState());
    }
}
