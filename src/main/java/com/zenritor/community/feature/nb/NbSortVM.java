/*
 * A thin view model over NbDeviceRepo. The device list and open-door results are the repo's own
 * LiveData, and opening and sort saving pass straight through to it.
 */
package com.zenritor.community.feature.nb;

import androidx.lifecycle.LiveData;

import app.repo.ApiResult;
import app.repo.NbDeviceRepo;

import com.zenritor.base.MsgHelper;
import com.zenritor.community.bean.remote.rsp.DeviceRsp;

import app.core.base.BaseViewModel;
import support.livedata.EventLiveData;

import java.util.List;

public class NbSortVM extends BaseViewModel {
    private MsgHelper msgHelper;
    private NbDeviceRepo repo;

    public NbSortVM(NbDeviceRepo repo) {
        this.repo = repo;
    }

    public LiveData<List<DeviceRsp>> getDevices() {
        return repo.getDevices();
    }

    public EventLiveData<ApiResult<String>> getOpenResult(){
        return repo.getOpenResult();
    }

    public void openNbDoor(DeviceRsp device, int identify) {
        repo.openDevice(device, identify);
    }

    public void saveSort(List<DeviceRsp> data) {
        // A null list is ignored, so the repository never receives null to save.
        if (data == null) {
            return;
        }

        repo.saveSortedDevices(data);
    }

    public void setMsgHelper(MsgHelper msgHelper) {
        this.msgHelper = msgHelper;
    }
}
