/*
 * Holds a day-list string, open and close times and an isOpen int, and passes them between
 * components as a Parcelable. The Parcel constructor and writeToParcel must keep the same order:
 * one String, two longs, then one int.
 */
package com.evrerel.universalapp.smarthome.hjkh.data;

import android.os.Parcel;
import android.os.Parcelable;

public class DeviceClockEntity implements Parcelable {

    private String alarmDayList;
    private long openTime;
    private long closeTime;
    /**
     * An int, not a boolean, so it reads 0 until set.
     */
    private int isOpen;

    /**
     * The read order must match writeToParcel exactly. Swapping the two longs would silently
     * exchange openTime and closeTime, since both have the same type.
     */
    public DeviceClockEntity(Parcel in) {
        alarmDayList = in.readString();
        openTime = in.readLong();
        closeTime = in.readLong();
        isOpen = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(alarmDayList);
        dest.writeLong(openTime);
        dest.writeLong(closeTime);
        dest.writeInt(isOpen);
    }

    /**
     * Zero means no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this field by name when unparcelling, so it must stay public, static and
     * final.
     */
    public static final Creator<DeviceClockEntity> CREATOR = new Creator<DeviceClockEntity>() {
        @Override
        public DeviceClockEntity createFromParcel(Parcel in) {
            return new DeviceClockEntity(in);
        }

        @Override
        public DeviceClockEntity[] newArray(int size) {
            return new DeviceClockEntity[size];
        }
    };

    public String getAlarmDayList() {
        return alarmDayList;
    }

    public long getCloseTime() {
        return closeTime;
    }

    public int getIsOpen() {
        return isOpen;
    }

    public long getOpenTime() {
        return openTime;
    }

    public void setAlarmDayList(String alarmDayList) {
        this.alarmDayList = alarmDayList;
    }

    public void setCloseTime(long closeTime) {
        this.closeTime = closeTime;
    }

    public void setIsOpen(int isOpen) {
        this.isOpen = isOpen;
    }

    public void setOpenTime(long openTime) {
        this.openTime = openTime;
    }
}
