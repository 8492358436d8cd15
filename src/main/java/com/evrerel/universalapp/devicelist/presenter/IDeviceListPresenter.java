package com.evrerel.universalapp.devicelist.presenter;

public interface IDeviceListPresenter {
}
