/*
 * Builds a HardwareDevice from a device type entry. It copies the image URL and the model string,
 * and picks a camera type by exact match on the model string.
 */
package com.evrerel.universalapp.smarthome.hjkh.video.data.mapper;

import com.evrerel.universalapp.smarthome.hjkh.data.CameraType;
import com.evrerel.universalapp.smarthome.hjkh.data.DeviceTypePicEntity;
import com.evrerel.universalapp.smarthome.hjkh.data.HardwareDevice;
import com.evrerel.universalapp.smarthome.hjkh.data.mapper.BaseMapper;

public class HardwareDeviceMapper extends BaseMapper<HardwareDevice,DeviceTypePicEntity> {
    @Override
    public HardwareDevice transform(DeviceTypePicEntity data) {
        HardwareDevice model = new HardwareDevice();
        model.setPicUrl(data.getImage());
        CameraType type;
        // Matching is exact and case-sensitive. Any model not listed here, such as HDC-55-3, falls
        // back to HDC_55_2, while the name still keeps the original string.
        if (data.getMac_model().equals("HDC-51")) {
            type = CameraType.HDC_51;
        } else if (data.getMac_model().equals("HDC-55")) {
            type = CameraType.HDC_55;
        } else if (data.getMac_model().equals("HDC-55-2")) {
            type = CameraType.HDC_55_2;
        } else if (data.getMac_model().equals("HDC-21N")) {
            type = CameraType.HDC_21N;
        } else if (data.getMac_model().equals("HDC-61")) {
            type = CameraType.HDC_61;
        } else {
            type = CameraType.HDC_55_2;
        }
        model.setCameraType(type);
        model.setName(data.getMac_model());
        return model;
    }
}
