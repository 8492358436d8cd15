/*
 * Delivers a status, a list of image records and a date string together as the result of an image
 * list request.
 */
package com.evrerel.universalapp.smarthome.devices.hemu.callback;

import com.evrerel.universalapp.smarthome.devices.hemu.HeMuConstant;
import com.v2.clhttpclient.api.model.GetImageListResult;

import java.util.List;

/**
 * 图片列表回调
 */
public interface ImageListCallback {
    void onImageList(HeMuConstant.HeMuStatus status, List<GetImageListResult.ImageInfo> imageInfoList, String date);
}
