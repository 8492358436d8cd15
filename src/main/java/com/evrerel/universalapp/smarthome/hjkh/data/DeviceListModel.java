/*
 * Bundles a list of bound devices with a banner and a greeting message so they can travel together
 * through Android Parcels. The Parcel constructor reads the three fields in the same order that
 * writeToParcel writes them: the typed device list, then the banner, then the message. Adding a
 * field or changing the order therefore means editing both places together.
 */
package com.evrerel.universalapp.smarthome.hjkh.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class DeviceListModel implements Parcelable {

    private List<BindedDeviceModel> deviceList;

    private BannerModel banner;

    private HelloMsgModel helloMsgModel;

    public static final Creator<DeviceListModel> CREATOR = new Creator<DeviceListModel>() {
        @Override
        public DeviceListModel createFromParcel(Parcel in) {
            return new DeviceListModel(in);
        }

        @Override
        public DeviceListModel[] newArray(int size) {
            return new DeviceListModel[size];
        }
    };

    public DeviceListModel() {
    }

    public DeviceListModel(Parcel in) {
        // createTypedArrayList restores the list written by writeTypedList; a list written as null
        // comes back as null.
        deviceList = in.createTypedArrayList(BindedDeviceModel.CREATOR);
        // Each nested parcelable is read with its own class's loader so that its CREATOR can be
        // found.
        banner = in.readParcelable(BannerModel.class.getClassLoader());
        helloMsgModel = in.readParcelable(HelloMsgModel.class.getClassLoader());
    }

    public BannerModel getBanner() {
        return banner;
    }

    public List<BindedDeviceModel> getDeviceList() {
        return deviceList;
    }

    public HelloMsgModel getHelloMsgModel() {
        return helloMsgModel;
    }

    public void setBanner(BannerModel banner) {
        this.banner = banner;
    }

    public void setDeviceList(List<BindedDeviceModel> deviceList) {
        this.deviceList = deviceList;
    }

    public void setHelloMsgModel(HelloMsgModel helloMsgModel) {
        this.helloMsgModel = helloMsgModel;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(deviceList);
        dest.writeParcelable(banner, flags);
        dest.writeParcelable(helloMsgModel, flags);
    }
}
