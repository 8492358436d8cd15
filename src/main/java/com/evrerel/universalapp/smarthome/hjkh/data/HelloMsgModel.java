/*
 * Holds a greeting text and a show flag and passes both between Android components as a
 * Parcelable.
 */
package com.evrerel.universalapp.smarthome.hjkh.data;

import android.os.Parcel;
import android.os.Parcelable;

public class HelloMsgModel implements Parcelable {
    private String helloMsg;
    private boolean isShow;

    public HelloMsgModel() {
    }

    public HelloMsgModel(Parcel in) {
        helloMsg = in.readString();
        // The flag travels as one byte, and any non-zero byte reads back as true. writeToParcel
        // writes 1 or 0 right after the string, which matches this read order.
        isShow = in.readByte() != 0;
    }

    public static final Creator<HelloMsgModel> CREATOR = new Creator<HelloMsgModel>() {
        @Override
        public HelloMsgModel createFromParcel(Parcel in) {
            return new HelloMsgModel(in);
        }

        @Override
        public HelloMsgModel[] newArray(int size) {
            return new HelloMsgModel[size];
        }
    };

    public String getHelloMsg() {
        return helloMsg;
    }

    public boolean isShow() {
        return isShow;
    }

    public void setHelloMsg(String helloMsg) {
        this.helloMsg = helloMsg;
    }

    public void setShow(boolean show) {
        isShow = show;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(helloMsg);
        parcel.writeByte((byte) (isShow ? 1 : 0));
    }
}
