package com.evrerel.universalapp.device.ability.apgroupsetting.view;

import ap.device.http.DeviceInfo2;
import com.evrerel.universalapp.util.NetSpeedFormatter;

/** The AP group detail screen. */
public interface ApGroupDetailView {
    void setPresenter(ApGroupDetailPresenter presenter);

    void refreshList();

    void selectTab(int position);

    void showNoData();

    void setAdapter(DeviceInfo2 deviceInfo2);

    void showSpeed(NetSpeedFormatter.SpeedValue upSpeedValue, NetSpeedFormatter.SpeedValue downSpeedValue);

    void showLoading();

    void dismissDialog();
}
