/*
 * Maps a supported device model entity to its model. It keeps both the raw model string and the
 * form parsed by BindedDeviceModelMapper, plus display name, brand, image and H5 link.
 */
package com.evrerel.universalapp.smarthome.hjkh.video.data.mapper;

import com.evrerel.universalapp.smarthome.hjkh.data.MacProductionState;
import com.evrerel.universalapp.smarthome.hjkh.data.SupportMacModel;
import com.evrerel.universalapp.smarthome.hjkh.data.SupportMacModelEntity;
import com.evrerel.universalapp.smarthome.hjkh.data.mapper.BaseMapper;
import com.evrerel.universalapp.smarthome.hjkh.data.mapper.BindedDeviceModelMapper;

public class SupportMacModelMapper extends BaseMapper<SupportMacModel,SupportMacModelEntity> {
    @Override
    public SupportMacModel transform(SupportMacModelEntity data) {
        SupportMacModel model = new SupportMacModel();
        model.setMacModel(BindedDeviceModelMapper.getMacModel(data.getMacModel()));
        model.setMacModelString(data.getMacModel());
        // State 1 means normal production; any other value is treated as stopped production.
        model.setProductionState( (data.getState() == 1 ? MacProductionState.Normal : MacProductionState.StopProduction));
        model.setName(data.getDisplayName());
        model.setBrandName(data.getBrandName());
        model.setPicUrl(data.getImage());
        model.setH5link(data.getH5link());
        return model;
    }
}
