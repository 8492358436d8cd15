/*
 * A parcelable pair of a QR code string and a color int, so it can travel inside an Intent or
 * Bundle.
 */
package com.zenritor.community.feature.lock.qrcode;

import android.os.Parcel;
import android.os.Parcelable;

public class ColorQrCode implements Parcelable {
    private String qrcode;
    private int color;

    public ColorQrCode(String qrcode, int color){
        this.qrcode = qrcode;
        this.color = color;
    }

    public int getColor() {
        return color;
    }

    public String getQrcode() {
        return qrcode;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setQrcode(String qrcode) {
        this.qrcode = qrcode;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so the content flags are 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The string is written before the int. The Parcel constructor must read them in this same
        // order, or the fields get the wrong values.
        dest.writeString(this.qrcode);
        dest.writeInt(this.color);
    }

    public ColorQrCode(Parcel in) {
        this.qrcode = in.readString();
        this.color = in.readInt();
    }

    /**
     * Android looks up this static CREATOR to rebuild instances from a Parcel.
     */
    public static final Parcelable.Creator<ColorQrCode> CREATOR = new Parcelable.Creator<ColorQrCode>() {
        @Override
        public ColorQrCode createFromParcel(Parcel source) {
            return new ColorQrCode(source);
        }

        @Override
        public ColorQrCode[] newArray(int size) {
            return new ColorQrCode[size];
        }
    };
}
