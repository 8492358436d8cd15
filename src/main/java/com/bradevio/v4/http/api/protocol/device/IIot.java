/*
 * Declares door lock requests: listing the keys of a given type for a device, renaming a key by
 * its numeric id, and paging events between a begin and end time. Each returns nothing and reports
 * through a listener.
 */
package com.bradevio.v4.http.api.protocol.device;

import com.bradevio.v4.http.api.model.NHEBaseModel;
import com.bradevio.v4.http.api.model.NHEDoorLockEventResult;
import com.bradevio.v4.http.api.model.NHEDoorLockKeyResult;
import com.bradevio.v4.httpclient.OnResultListener;

public interface IIot {

  void getDoorLockKeyList(String deviceId, int keyType, OnResultListener<NHEDoorLockKeyResult> listener);

  void modifyDoorLockKeyName(int id, String keyName, OnResultListener<NHEBaseModel> listener);

  void getDoorLockEventList(String deviceId, long beginTime, long endTime, int pageNo, int pageSize, OnResultListener<NHEDoorLockEventResult> listener);
}
