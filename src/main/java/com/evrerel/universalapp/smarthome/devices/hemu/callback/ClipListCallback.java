/*
 * Delivers a status, a list of clip file records and a date string together as the result of a
 * clip list request.
 */
package com.evrerel.universalapp.smarthome.devices.hemu.callback;

import com.evrerel.universalapp.smarthome.devices.hemu.HeMuConstant;
import com.v2.clhttpclient.api.model.GetClipFileList;

import java.util.List;

/**
 * 视频列表回调
 */
public interface ClipListCallback {
    void onClipList(HeMuConstant.HeMuStatus status, List<GetClipFileList.ClipFileInfo> clipFileInfoList, String date);
}
