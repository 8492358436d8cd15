/*
 * Holds one person's family alarm setting, made of an id, a name, an enable flag and a list of
 * alarm time entries, and moves it across Android Parcels. The Parcel constructor reads the four
 * fields in the order that writeToParcel writes them. The time list goes through writeTypedList
 * and FamilyAlarmTimeEntity.CREATOR, so that class must remain Parcelable as well.
 */
package com.evrerel.universalapp.smarthome.hjkh.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class FamilyAlarmConfigEntity implements Parcelable {
    private String person_id;
    private String person_name;
    private boolean enable;
    private List<FamilyAlarmTimeEntity> time;

    public FamilyAlarmConfigEntity() {
    }

    public FamilyAlarmConfigEntity(Parcel in) {
        person_id = in.readString();
        person_name = in.readString();
        // enable travels as one byte, 1 for true and 0 for false.
        enable = in.readByte() != 0;
        // A time list written as null comes back as null, not as an empty list.
        time = in.createTypedArrayList(FamilyAlarmTimeEntity.CREATOR);
    }

    public static final Creator<FamilyAlarmConfigEntity> CREATOR = new Creator<FamilyAlarmConfigEntity>() {
        @Override
        public FamilyAlarmConfigEntity createFromParcel(Parcel in) {
            return new FamilyAlarmConfigEntity(in);
        }

        @Override
        public FamilyAlarmConfigEntity[] newArray(int size) {
            return new FamilyAlarmConfigEntity[size];
        }
    };

    public String getPerson_id() {
        return person_id;
    }

    public String getPerson_name() {
        return person_name;
    }

    public List<FamilyAlarmTimeEntity> getTime() {
        return time;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public void setPerson_id(String person_id) {
        this.person_id = person_id;
    }

    public void setPerson_name(String person_name) {
        this.person_name = person_name;
    }

    public void setTime(List<FamilyAlarmTimeEntity> time) {
        this.time = time;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(person_id);
        dest.writeString(person_name);
        dest.writeByte((byte) (enable ? 1 : 0));
        dest.writeTypedList(time);
    }
}
