/*
 * Maps a device category entity to its model. Nested model entries are converted with
 * SupportMacModelMapper, and the category is chosen from the numeric class.
 */
package com.evrerel.universalapp.smarthome.hjkh.video.data.mapper;

import com.evrerel.universalapp.smarthome.hjkh.data.MacType;
import com.evrerel.universalapp.smarthome.hjkh.data.SupportMacModel;
import com.evrerel.universalapp.smarthome.hjkh.data.SupportMacModelEntity;
import com.evrerel.universalapp.smarthome.hjkh.data.SupportMacTypeEntity;
import com.evrerel.universalapp.smarthome.hjkh.data.SupportMacTypeModel;
import com.evrerel.universalapp.smarthome.hjkh.data.mapper.BaseMapper;

public class SupportMacTypeModelMapper extends BaseMapper<SupportMacTypeModel,SupportMacTypeEntity> {
    @Override
    public SupportMacTypeModel transform(SupportMacTypeEntity data) {
        BaseMapper<SupportMacModel,SupportMacModelEntity> mapper = new SupportMacModelMapper();
        SupportMacTypeModel model = new SupportMacTypeModel();
        model.setMacModels(mapper.transform(data.getTypeArray()));
        // Class 1 maps to CAMERA, 2 to LOCK and 3 to CATEYE. Any other value sets no category, and
        // the category name is still copied as given.
        if (data.getMacClass() == 1) {
            model.setMacType(MacType.CAMERA);
        } else if (data.getMacClass() == 2) {
            model.setMacType(MacType.LOCK);
        } else if (data.getMacClass() == 3) {
            model.setMacType(MacType.CATEYE);
        }
        model.setMacTypeName(data.getClassName());
        return model;
    }
}
