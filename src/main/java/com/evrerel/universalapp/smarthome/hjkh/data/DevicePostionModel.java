/*
 * Holds one device position choice, made of an id, a position label and a checked flag, and
 * flattens it into an Android Parcel. writeToParcel and the Parcel constructor must keep the same
 * field order: the int, then the string, then the flag.
 */
package com.evrerel.universalapp.smarthome.hjkh.data;

import android.os.Parcel;
import android.os.Parcelable;

public class DevicePostionModel implements Parcelable {
    private int id;
    private String position;
    private boolean isChecked;

    public DevicePostionModel() {
    }

    public DevicePostionModel(Parcel in) {
        id = in.readInt();
        position = in.readString();
        // The flag travels as a byte: writeToParcel stores 1 for true and 0 for false, and any
        // non-zero byte reads back as true.
        isChecked = in.readByte() != 0;
    }

    public static final Creator<DevicePostionModel> CREATOR = new Creator<DevicePostionModel>() {
        @Override
        public DevicePostionModel createFromParcel(Parcel in) {
            return new DevicePostionModel(in);
        }

        @Override
        public DevicePostionModel[] newArray(int size) {
            return new DevicePostionModel[size];
        }
    };

    public int getId() {
        return id;
    }

    public String getPosition() {
        return position;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(position);
        dest.writeByte((byte) (isChecked ? 1 : 0));
    }
}
