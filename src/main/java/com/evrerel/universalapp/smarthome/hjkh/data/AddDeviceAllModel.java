/*
 * Parcelable bundle for a device-add flow: an int type plus three AddDeviceModel pages (ready,
 * start-bind, waiting). It lets the whole flow pass between Android components as one object. The
 * Parcel constructor and writeToParcel must handle the same four values in the same order.
 */
package com.evrerel.universalapp.smarthome.hjkh.data;

import android.os.Parcel;
import android.os.Parcelable;

public class AddDeviceAllModel implements Parcelable {
    private int type;
    private AddDeviceModel readyPage;
    private AddDeviceModel startBindPage;
    private AddDeviceModel waitingPage;

    public AddDeviceAllModel() {
    }

    /**
     * Reads the int first, then the three pages in writeToParcel's order; swapping any two would
     * place one page's data in another field.
     */
    public AddDeviceAllModel(Parcel in) {
        type = in.readInt();
        // AddDeviceModel's class loader is passed so readParcelable can find that class; a page
        // written as null reads back as null.
        readyPage = in.readParcelable(AddDeviceModel.class.getClassLoader());
        startBindPage = in.readParcelable(AddDeviceModel.class.getClassLoader());
        waitingPage = in.readParcelable(AddDeviceModel.class.getClassLoader());
    }

    /**
     * Required by Parcelable; it rebuilds instances through the Parcel constructor and sizes typed
     * arrays.
     */
    public static final Creator<AddDeviceAllModel> CREATOR = new Creator<AddDeviceAllModel>() {
        @Override
        public AddDeviceAllModel createFromParcel(Parcel in) {
            return new AddDeviceAllModel(in);
        }

        @Override
        public AddDeviceAllModel[] newArray(int size) {
            return new AddDeviceAllModel[size];
        }
    };

    public AddDeviceModel getReadyPage() {
        return readyPage;
    }

    public AddDeviceModel getStartBindPage() {
        return startBindPage;
    }

    public int getType() {
        return type;
    }

    public AddDeviceModel getWaitingPage() {
        return waitingPage;
    }

    public void setReadyPage(AddDeviceModel readyPage) {
        this.readyPage = readyPage;
    }

    public void setStartBindPage(AddDeviceModel startBindPage) {
        this.startBindPage = startBindPage;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setWaitingPage(AddDeviceModel waitingPage) {
        this.waitingPage = waitingPage;
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeParcelable(readyPage, flags);
        dest.writeParcelable(startBindPage, flags);
        dest.writeParcelable(waitingPage, flags);
    }

    @Override
    public String toString() {
        return "AddDeviceAllModel{" +
                "type=" + type +
                ", readyPage=" + readyPage +
                ", startBindPage=" + startBindPage +
                ", waitingPage=" + waitingPage +
                '}';
    }
}
