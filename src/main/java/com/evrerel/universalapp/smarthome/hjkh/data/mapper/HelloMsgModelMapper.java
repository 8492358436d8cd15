/*
 * Maps an app-config entry to a HelloMsgModel, copying its content as the message and turning the
 * state into a show flag.
 */
package com.evrerel.universalapp.smarthome.hjkh.data.mapper;

import com.evrerel.universalapp.smarthome.hjkh.data.AppConfigEntity;
import com.evrerel.universalapp.smarthome.hjkh.data.HelloMsgModel;

public class HelloMsgModelMapper extends BaseMapper<HelloMsgModel, AppConfigEntity> {
    @Override
    public HelloMsgModel transform(AppConfigEntity presenter) {

        HelloMsgModel model = new HelloMsgModel();
        // A null content or null state leaves that field at the model's default instead of
        // failing.
        if (presenter.getContent() != null) {
            model.setHelloMsg(presenter.getContent());
        }

        if (presenter.getState() !=null) {
            model.setShow(presenter.getState().equals("1"));
        }

        return model;
    }
}
