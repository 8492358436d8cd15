/*
 * Groups media entries under one date string and adds a check flag for the whole group. Equality
 * and the hash code depend only on dateStr, so groups for the same date collapse in a set even
 * when their lists or check flags differ.
 */
package com.evrerel.universalapp.smarthome.devices.hemu.camera.model;

import java.util.List;

/**
 * 本地媒体库日期信息
 */
public class LocalMedialDateInfo {
    private String dateStr;
    /**
     * Not part of equality, so toggling it leaves set membership unchanged.
     */
    private boolean isChecked;
    /**
     * Stored by reference: the constructor and the setter keep the caller's list as given.
     */
    private List<LocalMediaInfo> localMediaInfoList;

    public LocalMedialDateInfo() {
    }

    public LocalMedialDateInfo(String dateStr) {
        this.dateStr = dateStr;
    }

    public LocalMedialDateInfo(String dateStr, List<LocalMediaInfo> localMediaInfoList) {
        this.dateStr = dateStr;
        this.localMediaInfoList = localMediaInfoList;
    }

    /**
     * 便于去重
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null) {
            return false;
        }
        if (LocalMedialDateInfo.class != o.getClass()) {
            return false;
        }
        if (o instanceof LocalMedialDateInfo) {
            LocalMedialDateInfo value = (LocalMedialDateInfo) o;
            // A null date never equals another instance, though the same instance still equals
            // itself.
            if (dateStr == null) {
                return false;
            }
            return dateStr.equals(value.dateStr);
        }
        return false;
    }

    public String getDateStr() {
        return dateStr;
    }

    public List<LocalMediaInfo> getLocalMediaInfoList() {
        return localMediaInfoList;
    }

    /**
     * 便于去重
     */
    @Override
    public int hashCode() {
        // A null date hashes to 0, which stays consistent with equals because equals only matches
        // non-null dates.
        return dateStr == null ? 0 : dateStr.hashCode();
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }

    public void setDateStr(String dateStr) {
        this.dateStr = dateStr;
    }

    public void setLocalMediaInfoList(List<LocalMediaInfo> localMediaInfoList) {
        this.localMediaInfoList = localMediaInfoList;
    }
}
