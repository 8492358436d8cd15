/*
 * Carries update details (latest and current versions, a description, a status, a type, a force
 * flag, a prompt value and an app_url string) and passes them between Android components as a
 * Parcelable. writeToParcel and the Parcel constructor must handle all eight fields in the same
 * order, and CREATOR connects that constructor to the framework. toString gives a readable dump
 * for logs.
 */
package com.evrerel.universalapp.smarthome.hjkh.data;

import android.os.Parcel;
import android.os.Parcelable;

public class FirmWare implements Parcelable {
    private String latest_version;
    private String current_version;
    private String update_description;
    private String update_status;
    private String update_type;
    private boolean is_force;
    /**
     * Unlike is_force, this is an int, so it crosses the parcel with writeInt and readInt and
     * keeps any value, not just 0 or 1.
     */
    private int is_prompt;
    private String app_url;

    public FirmWare() {
    }

    public FirmWare(Parcel parcel) {
        this.latest_version = parcel.readString();
        this.current_version = parcel.readString();
        this.update_description = parcel.readString();
        this.update_status = parcel.readString();
        this.update_type = parcel.readString();
        // The flag travels as a single byte, and any non-zero byte becomes true, so a written 1
        // reads back as true and a 0 as false.
        this.is_force = parcel.readByte() != 0;
        this.is_prompt = parcel.readInt();
        this.app_url = parcel.readString();
    }

    public static final Creator<FirmWare> CREATOR = new Creator<FirmWare>() {
        @Override
        public FirmWare createFromParcel(Parcel parcel) {
            return new FirmWare(parcel);
        }

        @Override
        public FirmWare[] newArray(int i) {
            return new FirmWare[i];
        }
    };

    public String getApp_url() {
        return app_url;
    }

    public String getCurrent_version() {
        return current_version;
    }

    public int getIs_prompt() {
        return is_prompt;
    }

    public String getLatest_version() {
        return latest_version;
    }

    public String getUpdate_description() {
        return update_description;
    }

    public String getUpdate_status() {
        return update_status;
    }

    public String getUpdate_type() {
        return update_type;
    }

    public boolean isIs_force() {
        return is_force;
    }

    public void setApp_url(String app_url) {
        this.app_url = app_url;
    }

    public void setCurrent_version(String current_version) {
        this.current_version = current_version;
    }

    public void setIs_force(boolean is_force) {
        this.is_force = is_force;
    }

    public void setIs_prompt(int is_prompt) {
        this.is_prompt = is_prompt;
    }

    public void setLatest_version(String latest_version) {
        this.latest_version = latest_version;
    }

    public void setUpdate_description(String update_description) {
        this.update_description = update_description;
    }

    public void setUpdate_status(String update_status) {
        this.update_status = update_status;
    }

    public void setUpdate_type(String update_type) {
        this.update_type = update_type;
    }

    @Override
    public String toString() {
        // Only seven fields appear here; app_url is not part of the string.
        return "FirmWare{" +
                "latest_version='" + latest_version + '\'' +
                ", current_version='" + current_version + '\'' +
                ", update_description='" + update_description + '\'' +
                ", update_status='" + update_status + '\'' +
                ", update_type='" + update_type + '\'' +
                ", is_force=" + is_force +
                ", is_prompt=" + is_prompt +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(latest_version);
        parcel.writeString(current_version);
        parcel.writeString(update_description);
        parcel.writeString(update_status);
        parcel.writeString(update_type);
        // Pairs with the constructor's readByte: true is written as 1 and false as 0, in sixth
        // place between update_type and is_prompt.
        parcel.writeByte((byte) (is_force ? 1 : 0));
        parcel.writeInt(is_prompt);
        // app_url goes last, matching the last read in the Parcel constructor.
        parcel.writeString(app_url);
    }
}
