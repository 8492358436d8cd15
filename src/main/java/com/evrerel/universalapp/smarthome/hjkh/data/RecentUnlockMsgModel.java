/*
 * A Parcelable unlock record: an UnlockType enum, a time string and a user number. CREATOR calls
 * the Parcel constructor. That constructor reads type, time and userNum in the order writeToParcel
 * writes them, so changing one side needs the same change on the other.
 */
package com.evrerel.universalapp.smarthome.hjkh.data;

import android.os.Parcel;
import android.os.Parcelable;

public class RecentUnlockMsgModel implements Parcelable {

    public UnlockType type;

    public String time;

    public String userNum;

    public UnlockType getType() {
        return type;
    }

    public void setType(UnlockType type) {
        this.type = type;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getUserNum() {
        return userNum;
    }

    public void setUserNum(String userNum) {
        this.userNum = userNum;
    }

    public RecentUnlockMsgModel() {
    }
    public static final Creator<RecentUnlockMsgModel> CREATOR = new Creator<RecentUnlockMsgModel>() {

        @Override
        public RecentUnlockMsgModel createFromParcel(Parcel source) {
            return new RecentUnlockMsgModel(source);
        }

        @Override
        public RecentUnlockMsgModel[] newArray(int size) {
            return new RecentUnlockMsgModel[size];
        }
    };

    public RecentUnlockMsgModel(Parcel in) {
        // The type is read as an int where -1 means null. Otherwise it is an ordinal: 0 decodes to
        // the first UnlockType constant. Reordering UnlockType changes how ordinals decode.
        int tmpType = in.readInt();
        this.type = tmpType == -1 ? null : UnlockType.values()[tmpType];
        this.time = in.readString();
        this.userNum = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes -1 for a null type, otherwise its ordinal, so null survives the round trip.
        dest.writeInt(this.type == null ? -1 : this.type.ordinal());
        dest.writeString(this.time);
        dest.writeString(this.userNum);
    }
}
