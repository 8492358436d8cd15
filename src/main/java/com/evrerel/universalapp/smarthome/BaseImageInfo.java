package com.evrerel.universalapp.smarthome;

import com.evrerel.universalapp.smarthome.hjkh.data.NasBaseImageInfo;

/**
 * One picture of the phone's gallery, with the fields of a stored image record.
 */
public class BaseImageInfo extends NasBaseImageInfo {

    public BaseImageInfo() {
    }

    public BaseImageInfo(String createTime, String longitude, String latitude, String path) {
        super(createTime, longitude, latitude, path);
    }
}
