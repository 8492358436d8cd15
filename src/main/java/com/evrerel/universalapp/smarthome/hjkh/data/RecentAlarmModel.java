/*
 * An alarm record that goes into an Android Parcel and comes back out of one. It holds the alarm
 * type, time, person, content text and level. CREATOR rebuilds an instance by calling the Parcel
 * constructor, which reads the fields back in the order writeToParcel wrote them.
 */
package com.evrerel.universalapp.smarthome.hjkh.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * writeToParcel and the Parcel constructor must keep the same field order: type ordinal, time,
 * person, alarm content, alarm level. Any change to one needs the same change in the other.
 */
public class RecentAlarmModel implements Parcelable {

    public String alarmContent;
    public int    alarmLevel;
    public AlarmType type;

    public long time;

    public String person;

    public String getAlarmContent() {
        return alarmContent;
    }

    public int getAlarmLevel() {
        return alarmLevel;
    }

    public String getPerson() {
        return person;
    }

    public long getTime() {
        return time;
    }

    public AlarmType getType() {
        return type;
    }

    public void setAlarmContent(String alarmContent) {
        this.alarmContent = alarmContent;
    }

    public void setAlarmLevel(int alarmLevel) {
        this.alarmLevel = alarmLevel;
    }

    public void setPerson(String person) {
        this.person = person;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setType(AlarmType type) {
        this.type = type;
    }

    public RecentAlarmModel() {
    }

    /**
     * Android looks up this static CREATOR field by name to unparcel instances, so it must stay
     * public, static and named CREATOR.
     */
    public static final Creator<RecentAlarmModel> CREATOR = new Creator<RecentAlarmModel>() {

        @Override
        public RecentAlarmModel createFromParcel(Parcel source) {
            return new RecentAlarmModel(source);
        }

        @Override
        public RecentAlarmModel[] newArray(int size) {
            return new RecentAlarmModel[size];
        }
    };

    public RecentAlarmModel(Parcel in) {
        // The type arrives as an int: -1 stands for a null type, and any other value is an
        // ordinal. For example, 2 gives AlarmType.values()[2]. Reordering AlarmType's constants
        // changes which type a given ordinal decodes to.
        int tmpType = in.readInt();
        this.type = tmpType == -1 ? null : AlarmType.values()[tmpType];
        this.time = in.readLong();
        this.person = in.readString();
        this.alarmContent = in.readString();
        this.alarmLevel = in.readInt();
    }

    @Override
    public int describeContents() {
        // Zero means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes -1 for a null type so the reader can restore the null. Otherwise it writes the
        // enum ordinal.
        dest.writeInt(this.type == null ? -1 : this.type.ordinal());
        dest.writeLong(this.time);
        dest.writeString(this.person);
        dest.writeString(this.alarmContent);
        dest.writeInt(this.alarmLevel);
    }
}
