/*
 * Holds one alarm time window as three strings (a week value, a start time and an end time) and
 * passes it between Android components as a Parcelable. CREATOR rebuilds an instance through the
 * Parcel constructor, which reads the fields in the same order that writeToParcel writes them.
 */
package com.evrerel.universalapp.smarthome.hjkh.data;

import android.os.Parcel;
import android.os.Parcelable;

public class FamilyAlarmTimeEntity implements Parcelable{
        private String week;
        private String start_time;
        private String end_time;

        public String getEnd_time() {
            return end_time;
        }

        public String getStart_time() {
            return start_time;
        }

        public String getWeek() {
            return week;
        }



    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public void setWeek(String week) {
        this.week = week;
    }

    public static final Creator<FamilyAlarmTimeEntity> CREATOR = new Creator<FamilyAlarmTimeEntity>() {
        @Override
        public FamilyAlarmTimeEntity createFromParcel(Parcel in) {
            return new FamilyAlarmTimeEntity(in);
        }

        @Override
        public FamilyAlarmTimeEntity[] newArray(int size) {
            return new FamilyAlarmTimeEntity[size];
        }
    };

    public FamilyAlarmTimeEntity() {
    }

    /**
     * Reads week, start_time and end_time in that order. Any change here needs the same change in
     * writeToParcel, or the strings land in the wrong fields.
     */
    public FamilyAlarmTimeEntity(Parcel in) {
        week = in.readString();
        start_time = in.readString();
        end_time = in.readString();
    }

    @Override
    public int describeContents() {
        // Zero because every field is a plain string and none is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(week);
        parcel.writeString(start_time);
        parcel.writeString(end_time);
    }
}
