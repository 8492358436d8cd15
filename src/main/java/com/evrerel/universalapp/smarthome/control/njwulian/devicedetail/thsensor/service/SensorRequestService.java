/*
 * Declares the network calls used for sensor data: a request with a parameter list, a paged
 * request, and building a RequestTag from a URL, a start date and optional end date, flag and
 * value.
 */
package com.evrerel.universalapp.smarthome.control.njwulian.devicedetail.thsensor.service;

import net.landevex.RequestTag;

import com.evrerel.universalapp.smarthome.base.IntStringCallback;
import com.evrerel.universalapp.smarthome.http.model.Param;

import java.util.List;

public interface SensorRequestService {

    void request(String url, List<Param> paramList, IntStringCallback intStringCallback);

    RequestTag createRequest(String url, long beginDate, Long endDate, Boolean flag, Integer value);

    void requestPage(String url, List<Param> paramList, int page, IntStringCallback callback);
}
