package com.evrerel.universalapp.devicelist.contract;

import com.evrerel.universalapp.devicelist.presenter.IDeviceListPresenter;

/** The device list presenter's contract. */
public interface DeviceListContract extends IDeviceListPresenter {
}
