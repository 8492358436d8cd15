/*
 * Holds the metadata of one image file: alarm time, creation time, a date number, device and file
 * identifiers, size, coordinates kept as strings, names, and two path forms. Every field is a
 * plain value with a matching getter and setter, and Serializable lets the whole object travel
 * through Java serialization. The two value constructors make sure createTime is never null or
 * empty by falling back to the current epoch milliseconds.
 */
package com.evrerel.universalapp.smarthome.hjkh.data;

import android.text.TextUtils;

import java.io.Serializable;

public class NasBaseImageInfo implements Serializable {

    private static final String TAG = "NasBaseImageInfo";

    private long alarmTime;
    private String createTime;
    private int date;
    private String deviceId;
    private String domain;
    private String extraName;
    private String fileId;
    private long fileSize;
    private String latitude;
    private String longitude;
    private String name;
    private String nameAZ;
    private String path;
    private String uncodedPath;

    /**
     * Leaves every field at its default: reference fields null, numbers zero, and createTime null
     * too.
     */
    public NasBaseImageInfo() {
    }

    public NasBaseImageInfo(String createTime, String longitude, String latitude, String path) {
        if (TextUtils.isEmpty(createTime)) {
        }
        // Null or empty createTime is replaced by System.currentTimeMillis() as a
        // decimal string. After this constructor, createTime is never null or empty.
        this.createTime = TextUtils.isEmpty(createTime) ? Long.toString(System.currentTimeMillis()) : createTime;
        this.longitude = longitude;
        this.latitude = latitude;
        this.path = path;
    }

    /**
     * Does the same as the four-argument constructor and also stores uncodedPath, which the other
     * constructor leaves null.
     */
    public NasBaseImageInfo(String createTime, String longitude, String latitude, String path, String uncodedPath) {
        if (TextUtils.isEmpty(createTime)) {
        }
        // Same fallback as the four-argument constructor: an empty createTime given at epoch
        // millisecond 5000 is stored as "5000".
        this.createTime = TextUtils.isEmpty(createTime) ? Long.toString(System.currentTimeMillis()) : createTime;
        this.longitude = longitude;
        this.latitude = latitude;
        this.path = path;
        this.uncodedPath = uncodedPath;
    }

    public long getAlarmTime() {
        return this.alarmTime;
    }

    public String getCreateTime() {
        return this.createTime;
    }

    public int getDate() {
        return this.date;
    }

    public String getDeviceId() {
        return this.deviceId;
    }

    public String getDomain() {
        return this.domain;
    }

    public String getExtraName() {
        return this.extraName;
    }

    public String getFileId() {
        return this.fileId;
    }

    public long getFileSize() {
        return this.fileSize;
    }

    public String getLatitude() {
        return this.latitude;
    }

    public String getLongitude() {
        return this.longitude;
    }

    public String getName() {
        return this.name;
    }

    public String getNameAZ() {
        return this.nameAZ;
    }

    public String getPath() {
        return this.path;
    }

    public String getUncodedPath() {
        return this.uncodedPath;
    }

    public void setAlarmTime(long alarmTime) {
        this.alarmTime = alarmTime;
    }

    /**
     * Stores the value as given, null or empty included, so the constructors' non-empty guarantee
     * no longer holds after this call.
     */
    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setDate(int date) {
        this.date = date;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public void setExtraName(String extraName) {
        this.extraName = extraName;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNameAZ(String nameAZ) {
        this.nameAZ = nameAZ;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setUncodedPath(String uncodedPath) {
        this.uncodedPath = uncodedPath;
    }
}
