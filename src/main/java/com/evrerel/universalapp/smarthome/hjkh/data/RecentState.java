/*
 * Parcelable record of one device's state, keyed by macId. The state int can be compared against
 * STATE_SAVE_ENERGE (1) and STATE_OFFLINE (0). writeToParcel writes macId then state, and the
 * Parcel constructor reads them back in that same order.
 */
package com.evrerel.universalapp.smarthome.hjkh.data;

import android.os.Parcel;
import android.os.Parcelable;

public class RecentState implements Parcelable {
    /**
     * These constants are public static but not final, so any code can reassign them.
     */
    public static int STATE_SAVE_ENERGE = 1;
    public static int STATE_OFFLINE     = 0;
    public String macId;
    public int state;

    public String getMacId() {
        return macId;
    }

    public int getState() {
        return state;
    }

    public void setMacId(String macId) {
        this.macId = macId;
    }

    public void setState(int state) {
        this.state = state;
    }

    @Override
    public String toString() {
        return "RecentState{" +
                "macId='" + macId + '\'' +
                ", state=" + state +
                '}';
    }

    public static final Creator<RecentState> CREATOR = new Creator<RecentState>() {

        @Override
        public RecentState createFromParcel(Parcel source) {
            return new RecentState(source);
        }

        @Override
        public RecentState[] newArray(int size) {
            return new RecentState[size];
        }
    };

    /**
     * This is the only constructor, so outside unparceling the shown code gives no way to build an
     * instance. Reads must follow the write order: string first, then int.
     */
    public RecentState(Parcel in) {
        this.macId = in.readString();
        this.state = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.macId);
        dest.writeInt(this.state);
    }
}
