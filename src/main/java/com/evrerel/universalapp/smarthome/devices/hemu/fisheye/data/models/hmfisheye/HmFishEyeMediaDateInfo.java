/*
 * Groups local media entries under one date string and carries a selection flag for the group.
 * Equality and hash use only dateStr, so the entry list and the checked state never affect set or
 * map membership, or list lookups.
 */
package com.evrerel.universalapp.smarthome.devices.hemu.fisheye.data.models.hmfisheye;

import java.util.List;

public class HmFishEyeMediaDateInfo {

    private String dateStr;

    private List<HmFishEyeMediaInfo> localMediaInfoList;

    private boolean isChecked;  //标识是否选中

    public HmFishEyeMediaDateInfo() {
    }

    public HmFishEyeMediaDateInfo(String dateStr) {
        this.dateStr = dateStr;
    }

    public HmFishEyeMediaDateInfo(String dateStr, List<HmFishEyeMediaInfo> localMediaInfoList) {
        this.dateStr = dateStr;
        this.localMediaInfoList = localMediaInfoList;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (null == o) {
            return false;
        }

        // The exact-class check makes a subclass instance unequal even when it has the same date.
        if (HmFishEyeMediaDateInfo.class != o.getClass()) {
            return false;
        }
        if (o instanceof HmFishEyeMediaDateInfo) {
            HmFishEyeMediaDateInfo temp = (HmFishEyeMediaDateInfo) o;
            // A null dateStr makes the object equal only to itself, while hashCode gives 0 for it.
            // This keeps the two methods consistent, because unequal objects may share a hash.
            if (dateStr == null) {
                return false;
            } else {
                return dateStr.equals(temp.dateStr);
            }

        } else {
            return false;
        }
    }

    public String getDateStr() {
        return dateStr;
    }

    public List<HmFishEyeMediaInfo> getLocalMediaInfoList() {
        return localMediaInfoList;
    }

    @Override
    public int hashCode() {
        return dateStr == null ? 0 : dateStr.hashCode();
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public void setDateStr(String dateStr) {
        this.dateStr = dateStr;
    }

    /**
     * The list is stored as passed, so later changes made through the caller's reference show up
     * here.
     */
    public void setLocalMediaInfoList(List<HmFishEyeMediaInfo> localMediaInfoList) {
        this.localMediaInfoList = localMediaInfoList;
    }

}
