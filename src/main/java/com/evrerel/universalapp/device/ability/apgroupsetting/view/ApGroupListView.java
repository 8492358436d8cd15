package com.evrerel.universalapp.device.ability.apgroupsetting.view;

import android.os.Handler;

import com.evrerel.universalapp.device.gateway.device.model.Device;
import com.evrerel.universalapp.device.gateway.device.model.GatewayBannerItem;

import java.util.ArrayList;

/** The AP group device list screen. */
public interface ApGroupListView {
    void setPresenter(ApGroupListPresenter presenter);

    void showProgress();

    void hideProgress();

    void showDeviceList(ArrayList<Device> devices, boolean refresh);

    void showBanner(GatewayBannerItem banner);

    void openActivityWebPage();

    Handler getHandler();
}
