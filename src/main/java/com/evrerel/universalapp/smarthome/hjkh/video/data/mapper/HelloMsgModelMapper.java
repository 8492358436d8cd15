/*
 * Maps an app config entity to a greeting model: the content becomes the message, and the message
 * is shown only when the state equals "1". A null field leaves the matching model value unchanged.
 */
package com.evrerel.universalapp.smarthome.hjkh.video.data.mapper;

import com.evrerel.universalapp.smarthome.hjkh.data.AppConfigEntity;
import com.evrerel.universalapp.smarthome.hjkh.data.HelloMsgModel;
import com.evrerel.universalapp.smarthome.hjkh.data.mapper.BaseMapper;

public class HelloMsgModelMapper extends BaseMapper<HelloMsgModel,AppConfigEntity> {
    @Override
    public HelloMsgModel transform(AppConfigEntity data) {
        HelloMsgModel model = new HelloMsgModel();
        if(data.getContent() != null)
            model.setHelloMsg(data.getContent());
        if(data.getState() != null)
            model.setShow(data.getState().equals("1"));
        return model;
    }
}
