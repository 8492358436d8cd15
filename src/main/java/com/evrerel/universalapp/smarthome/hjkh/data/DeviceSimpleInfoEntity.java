/*
 * Carries a condensed device record of eight string fields, covering a device id plus its status,
 * alarm, cloud, battery and charging values, and moves it across Android Parcels. The Parcel
 * constructor reads the eight strings in exactly the order that writeToParcel writes them. A field
 * added to one side but not the other shifts every later value into the wrong field. Setters store
 * whatever they receive without checks, so any field may be null.
 */
package com.evrerel.universalapp.smarthome.hjkh.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 简化的设备信息
 */
public class DeviceSimpleInfoEntity implements Parcelable {
    private String mac_id;
    private String mac_status;
    private String alarm_status;
    private String cloud_status;
    //电池电量
    private String electricity_value;
    //充电状态
    private String charge_status;
    private String cloud_start_time;
    private String cloud_effect;

    public DeviceSimpleInfoEntity() {
    }

    /**
     * The order here mirrors writeToParcel, with mac_id first and cloud_effect last.
     */
    public DeviceSimpleInfoEntity(Parcel in) {
        mac_id = in.readString();
        mac_status = in.readString();
        alarm_status = in.readString();
        cloud_status = in.readString();
        electricity_value = in.readString();
        charge_status = in.readString();
        cloud_start_time = in.readString();
        cloud_effect = in.readString();

    }

    /**
     * CREATOR is what Parcel uses to rebuild instances. newArray only sizes the array and leaves
     * its slots null.
     */
    public static final Creator<DeviceSimpleInfoEntity> CREATOR = new Creator<DeviceSimpleInfoEntity>() {
        @Override
        public DeviceSimpleInfoEntity createFromParcel(Parcel in) {
            return new DeviceSimpleInfoEntity(in);
        }

        @Override
        public DeviceSimpleInfoEntity[] newArray(int size) {
            return new DeviceSimpleInfoEntity[size];
        }
    };

    public String getAlarm_status() {
        return alarm_status;
    }

    public String getCharge_status() {
        return charge_status;
    }

    public String getCloud_effect() {
        return cloud_effect;
    }

    public String getCloud_start_time() {
        return cloud_start_time;
    }

    public String getCloud_status() {
        return cloud_status;
    }

    public String getElectricity_value() {
        return electricity_value;
    }

    public String getMac_id() {
        return mac_id;
    }

    public String getMac_status() {
        return mac_status;
    }

    public void setAlarm_status(String alarm_status) {
        this.alarm_status = alarm_status;
    }

    public void setCharge_status(String charge_status) {
        this.charge_status = charge_status;
    }

    public void setCloud_effect(String cloud_effect) {
        this.cloud_effect = cloud_effect;
    }

    public void setCloud_start_time(String cloud_start_time) {
        this.cloud_start_time = cloud_start_time;
    }

    public void setCloud_status(String cloud_status) {
        this.cloud_status = cloud_status;
    }

    public void setElectricity_value(String electricity_value) {
        this.electricity_value = electricity_value;
    }

    public void setMac_id(String mac_id) {
        this.mac_id = mac_id;
    }

    public void setMac_status(String mac_status) {
        this.mac_status = mac_status;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString also accepts null, so an unset field survives the round trip as null.
        dest.writeString(mac_id);
        dest.writeString(mac_status);
        dest.writeString(alarm_status);
        dest.writeString(cloud_status);
        dest.writeString(electricity_value);
        dest.writeString(charge_status);
        dest.writeString(cloud_start_time);
        dest.writeString(cloud_effect);

    }
}
