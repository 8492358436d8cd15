/*
 * Defines how device parameters are queried and sent, with each result delivered asynchronously
 * through a ResultListener callback.
 */
package com.evrerel.universalapp.smarthome.control.devicehistory.mvp.controller;

import ble.device.command.DeviceCommands;
import ble.history.model.TimedRecord;

import com.evrerel.universalapp.smarthome.callback.ResultListener;
import com.evrerel.universalapp.smarthome.model.Parameter;

import java.util.List;

/**
 * 智能设备参数控制（查询、下发等）
 */
public interface ParameterController {

    DeviceCommands getView();

    /**
     * Maps a TimedRecord to a list of Parameter objects, such as the record returned by
     * queryParameters.
     */
    List<Parameter> getParameters(TimedRecord timedRecord);

    void sendCommand(ResultListener<Object> callback);

    void queryParameters(ResultListener<TimedRecord> callback);
}
