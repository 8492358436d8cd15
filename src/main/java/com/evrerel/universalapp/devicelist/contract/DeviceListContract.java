package com.evrerel.universalapp.devicelist.contract;

public interface DeviceListContract {
}
