package com.v2.clhttpclient.api.protocol.operation;

import com.v2.clhttpclient.api.interfaces.CLCallback;
import com.v2.clhttpclient.api.interfaces.IBaseConfig;
import com.v2.clhttpclient.api.model.GetActivityListResult;
import com.v2.clhttpclient.api.model.GetH5ActivityListResult;

/**
 * A device's activities and the H5 activity list.
 */
public interface IActivities extends IBaseConfig {

    <T extends GetActivityListResult> void getDeviceActivityList(String deviceId, CLCallback<T> callback);

    <T extends GetH5ActivityListResult> void getH5ActivityList(CLCallback<T> callback);

    boolean setOperationParams(String key, String value);
}
