/*
 * Holds the door screen's type selection and device list. getDoorServiceState asks the server for
 * open types, records in doorStateEnabled whether a list came back, and then sets the selection to
 * 1. getDeviceList reads that flag. When the flag is false it publishes null; otherwise it fetches
 * devices of the given type and publishes the list, or an empty list on error.
 */
package com.zenritor.community.feature.property.find;

import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import app.network.api.BaseErrorObserver;

import com.zenritor.community.Community;
import com.zenritor.community.bean.remote.req.GetDeviceListReq;
import com.zenritor.community.bean.remote.req.GetOpenTypeReq;
import com.zenritor.community.bean.remote.rsp.DeviceRsp;
import com.zenritor.community.bean.remote.rsp.OpenTypeRsp;
import com.zenritor.community.feature.lock.BaseDoorViewModel;
import com.zhouyou.http.exception.ApiException;

import androidx.lifecycle.MutableLiveData;

import java.util.ArrayList;
import java.util.List;

public class DoorManagerViewModel extends BaseDoorViewModel {

    private MutableLiveData<List<DeviceRsp>> devicesLiveData = new MutableLiveData<>();
    /**
     * Created only in getSelectedLiveData, so that getter must have run before generateDoorList,
     * which uses the field directly.
     */
    public MutableLiveData<Integer> selectedLiveData;
    private boolean doorStateEnabled = false;

    /**
     * Only null disables the service; an empty list still enables it.
     */
    private void generateDoorList(List<OpenTypeRsp> doorOpenState) {

        if (doorOpenState != null) {  //各种门禁开启状态，不为空，可以正常使用
            doorStateEnabled = true;
        } else {  //各种门禁开启状态，为空，不可以使用
            doorStateEnabled = false;
        }
        //门禁服务
        selectedLiveData.setValue(1);
    }

    /**
     * 加载指定门禁类型的设备列表
     * @param type 门禁类型
     */
public void getDeviceList(int type) {
	if (!doorStateEnabled) {  //门禁服务不可用
		devicesLiveData.setValue(null);
		return;
	}
	showLoading("正在加载...");
	GetDeviceListReq getDeviceListReq = new GetDeviceListReq();
	// Type 1 is requested together with type 2 as "1,2". Other types are sent as their single
	// number, so 3 becomes "3".
	getDeviceListReq.setTypeStr(type == 1 ? "1,2" : String.valueOf(type));
	EasyHttp.get(getDeviceListReq.getPath())
			.headers(Community.getInstance().addToken())
			.params(getDeviceListReq.toMap())
			.execute(new BaseErrorObserver<List<DeviceRsp>>(getMsgHelper(), false) {
				@Override
				public void onError(ApiException e) {
					super.onError(e);
					// Any error empties the list; the "无设备" message is not shown as an error.
					devicesLiveData.setValue(new ArrayList<>());
					if (!e.getMessage().equals("无设备")) {
						DoorManagerViewModel.this.showToast(e.getMessage());
					}
				}

				@Override
				public void onSuccess(List<DeviceRsp> deviceRsps) {
					dismissLoading();
					devicesLiveData.setValue(deviceRsps);
				}
			});
}

    public MutableLiveData<List<DeviceRsp>> getDevicesLiveData() {
        if (devicesLiveData == null) {
            devicesLiveData = new MutableLiveData<>();
        }
        return devicesLiveData;
    }

    /**
     * 获取门禁开启方式
     */
    public void getDoorServiceState() {
        EasyHttp.get(new GetOpenTypeReq().getPath())
                .headers(Community.getInstance().addToken())
                .execute(new SimpleCallBack<List<OpenTypeRsp>>() {
                    @Override
                    public void onError(ApiException e) {
                        // Code 1000 disables the service. Any other error falls back to the open
                        // state stored in the user state, and enables the service when that value
                        // is non-null.
                        if (e.getCode() == 1000) {
                            generateDoorList(null);
                        } else {
                            generateDoorList(getUserState().getDoorOpenState());
                        }
                    }

                    @Override
                    public void onSuccess(List<OpenTypeRsp> doorOpenState) {
                        generateDoorList(doorOpenState);
                    }
                });
    }

    /**
     * Lazily creates the LiveData on the first call. In the normal flow, the activity's observer
     * registration is that first call.
     */
    public MutableLiveData<Integer> getSelectedLiveData() {
        if (selectedLiveData == null) {
            selectedLiveData = new MutableLiveData<>();
        }
        return selectedLiveData;
    }
}
