/*
 * Holds twenty device details as Strings, including network, firmware, status and battery values,
 * and makes them passable between Android components as a Parcelable. Instances can be built empty
 * and filled through setters, or rebuilt from a Parcel through CREATOR. Both paths need
 * writeToParcel and the Parcel constructor to list the twenty strings in the same order, from
 * mac_id first to prefixMacModel last.
 */
package com.evrerel.universalapp.smarthome.hjkh.data;

import android.os.Parcel;
import android.os.Parcelable;

public class DeviceFullInfoEntity implements Parcelable {

    /**
     * Every field is a String, including wifi_strength, electricity_value and the status fields.
     * Numeric checks therefore need parsing that allows for null.
     */
    private String mac_id;
    private String mac_name;
    private String mac_image;
    private String mac_type;
    private String mac_model;
    private String ip_address;
    private String mac_address;
    private String wifi_name;
    private String wifi_strength;
    private String current_version;
    private String mac_status;
    private String alarm_status;
    private String cloud_status;
    private String electricity_value;
    private String charge_status;
    private String time_zone;
    private String definition_status;
    private String flip_status;
    private String play_time;
    private String prefixMacModel;

    /**
     * Leaves all twenty fields null, for building an instance field by field through the setters.
     */
    public DeviceFullInfoEntity() {

    }

    /**
     * Reads the fields in the same order writeToParcel writes them. Because all are strings, a
     * field added or moved in only one of the two methods raises no error and just shifts every
     * later value by one position.
     */
    public DeviceFullInfoEntity(Parcel in) {
        mac_id = in.readString();
        mac_name = in.readString();
        mac_image = in.readString();
        mac_type = in.readString();
        mac_model = in.readString();
        ip_address = in.readString();
        mac_address = in.readString();
        wifi_name = in.readString();
        wifi_strength = in.readString();
        current_version = in.readString();
        mac_status = in.readString();
        alarm_status = in.readString();
        cloud_status = in.readString();
        electricity_value = in.readString();
        charge_status = in.readString();
        time_zone = in.readString();
        definition_status = in.readString();
        flip_status = in.readString();
        play_time = in.readString();
        prefixMacModel = in.readString();
    }

    /**
     * Null fields are written as null and come back as null on the reading side.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mac_id);
        dest.writeString(mac_name);
        dest.writeString(mac_image);
        dest.writeString(mac_type);
        dest.writeString(mac_model);
        dest.writeString(ip_address);
        dest.writeString(mac_address);
        dest.writeString(wifi_name);
        dest.writeString(wifi_strength);
        dest.writeString(current_version);
        dest.writeString(mac_status);
        dest.writeString(alarm_status);
        dest.writeString(cloud_status);
        dest.writeString(electricity_value);
        dest.writeString(charge_status);
        dest.writeString(time_zone);
        dest.writeString(definition_status);
        dest.writeString(flip_status);
        dest.writeString(play_time);
        dest.writeString(prefixMacModel);
    }

    /**
     * Zero signals that no file descriptors are carried.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this field by name when unparcelling, so it must keep this exact name and stay
     * public, static and final.
     */
    public static final Creator<DeviceFullInfoEntity> CREATOR = new Creator<DeviceFullInfoEntity>() {
        @Override
        public DeviceFullInfoEntity createFromParcel(Parcel in) {
            return new DeviceFullInfoEntity(in);
        }

        @Override
        public DeviceFullInfoEntity[] newArray(int size) {
            return new DeviceFullInfoEntity[size];
        }
    };

    /**
     * Returns the same static CREATOR instance, so using this method or the field gives identical
     * results.
     */
    public static Parcelable.Creator<DeviceFullInfoEntity> getCREATOR() {
        return CREATOR;
    }

    /**
     * Getters return the raw stored strings, null if never set, with no parsing or defaults.
     */
    public String getAlarm_status() {
        return alarm_status;
    }

    public String getCharge_status() {
        return charge_status;
    }

    public String getCloud_status() {
        return cloud_status;
    }

    public String getCurrent_version() {
        return current_version;
    }

    public String getDefinition_status() {
        return definition_status;
    }

    public String getElectricity_value() {
        return electricity_value;
    }

    public String getFlip_status() {
        return flip_status;
    }

    public String getIp_address() {
        return ip_address;
    }

    public String getMac_address() {
        return mac_address;
    }

    public String getMac_id() {
        return mac_id;
    }

    public String getMac_image() {
        return mac_image;
    }

    public String getMac_model() {
        return mac_model;
    }

    public String getMac_name() {
        return mac_name;
    }

    public String getMac_status() {
        return mac_status;
    }

    public String getMac_type() {
        return mac_type;
    }

    public String getPlay_time() {
        return play_time;
    }

    public String getPrefixMacModel() {
        return prefixMacModel;
    }

    public String getTime_zone() {
        return time_zone;
    }

    public String getWifi_name() {
        return wifi_name;
    }

    public String getWifi_strength() {
        return wifi_strength;
    }

    /**
     * Setters accept any string, including null, and perform no validation; the value is parcelled
     * exactly as stored.
     */
    public void setAlarm_status(String alarm_status) {
        this.alarm_status = alarm_status;
    }

    public void setCharge_status(String charge_status) {
        this.charge_status = charge_status;
    }

    public void setCloud_status(String cloud_status) {
        this.cloud_status = cloud_status;
    }

    public void setCurrent_version(String current_version) {
        this.current_version = current_version;
    }

    public void setDefinition_status(String definition_status) {
        this.definition_status = definition_status;
    }

    public void setElectricity_value(String electricity_value) {
        this.electricity_value = electricity_value;
    }

    public void setFlip_status(String flip_status) {
        this.flip_status = flip_status;
    }

    public void setIp_address(String ip_address) {
        this.ip_address = ip_address;
    }

    public void setMac_address(String mac_address) {
        this.mac_address = mac_address;
    }

    public void setMac_id(String mac_id) {
        this.mac_id = mac_id;
    }

    public void setMac_image(String mac_image) {
        this.mac_image = mac_image;
    }

    public void setMac_model(String mac_model) {
        this.mac_model = mac_model;
    }

    public void setMac_name(String mac_name) {
        this.mac_name = mac_name;
    }

    public void setMac_status(String mac_status) {
        this.mac_status = mac_status;
    }

    public void setMac_type(String mac_type) {
        this.mac_type = mac_type;
    }

    public void setPlay_time(String play_time) {
        this.play_time = play_time;
    }

    public void setPrefixMacModel(String prefixMacModel) {
        this.prefixMacModel = prefixMacModel;
    }

    public void setTime_zone(String time_zone) {
        this.time_zone = time_zone;
    }

    public void setWifi_name(String wifi_name) {
        this.wifi_name = wifi_name;
    }

    public void setWifi_strength(String wifi_strength) {
        this.wifi_strength = wifi_strength;
    }
}
