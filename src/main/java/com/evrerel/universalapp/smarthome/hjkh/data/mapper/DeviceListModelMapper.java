/*
 * Builds the device-list screen model from one server result. It maps each bound device through
 * BindedDeviceModelMapper, then scans the config array so that a banner and a hello message are
 * picked out by config id. Each sub-mapper is created fresh on every call.
 */
package com.evrerel.universalapp.smarthome.hjkh.data.mapper;

import com.evrerel.universalapp.smarthome.hjkh.data.AppConfigEntity;
import com.evrerel.universalapp.smarthome.hjkh.data.BindedDeviceModel;
import com.evrerel.universalapp.smarthome.hjkh.data.DeviceBinded;
import com.evrerel.universalapp.smarthome.hjkh.data.DeviceBindedResult;
import com.evrerel.universalapp.smarthome.hjkh.data.DeviceListModel;

public class DeviceListModelMapper extends BaseMapper<DeviceListModel, DeviceBindedResult> {
    @Override
    public DeviceListModel transform(DeviceBindedResult presenter) {
        DeviceListModel model = new DeviceListModel();
        // The variable is typed as BaseMapper so that the list overload of transform is the one
        // called.
        BaseMapper<BindedDeviceModel, DeviceBinded> deviceModelMapper = new BindedDeviceModelMapper();
        BannerModelMapper bannerModelMapper = new BannerModelMapper();
        HelloMsgModelMapper helloMsgModelMapper = new HelloMsgModelMapper();


        // A null data list leaves the device list unset instead of setting an empty one.
        if (presenter.getData() != null) {
            model.setDeviceList(deviceModelMapper.transform(presenter.getData()));
        }

        if (presenter.getConfigArray() != null) {
            for (AppConfigEntity entity : presenter.getConfigArray()) {
                // Id "1" becomes the banner and id "3" the hello message; other ids are ignored.
                // If an id repeats, the last entry wins. Each configId must be non-null.
                if (entity.getConfigId().equals("1")) {
                    model.setBanner(bannerModelMapper.transform(entity));
                } else if (entity.getConfigId().equals("3")){
                    model.setHelloMsgModel(helloMsgModelMapper.transform(entity));
                }
            }
        }
        return model;
    }

}
