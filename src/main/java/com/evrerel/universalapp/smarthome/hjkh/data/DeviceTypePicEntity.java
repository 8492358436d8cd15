/*
 * Describes a picture for one device model: a model string, an integer state and an image
 * reference. It has plain getters and setters and the Parcelable members Android expects on a type
 * passed between components.
 */
package com.evrerel.universalapp.smarthome.hjkh.data;

import android.os.Parcel;
import android.os.Parcelable;

//设备类型图片实体
public class DeviceTypePicEntity implements Parcelable {
    private String mac_model;
    private int state;
    private String image;

    public DeviceTypePicEntity() {
    }

    public DeviceTypePicEntity(Parcel in) {

    }

    public static final Creator<DeviceTypePicEntity> CREATOR = new Creator<DeviceTypePicEntity>() {
        @Override
        public DeviceTypePicEntity createFromParcel(Parcel in) {
            return new DeviceTypePicEntity(in);
        }

        @Override
        public DeviceTypePicEntity[] newArray(int size) {
            return new DeviceTypePicEntity[size];
        }
    };

    /**
     * Returns the same CREATOR instance through a static method, for callers that want a getter
     * rather than the field.
     */
    public static Creator<DeviceTypePicEntity> getCREATOR() {
        return CREATOR;
    }

    public String getImage() {
        return image;
    }

    public String getMac_model() {
        return mac_model;
    }

    public int getState() {
        return state;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setMac_model(String mac_model) {
        this.mac_model = mac_model;
    }

    public void setState(int state) {
        this.state = state;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }
}
