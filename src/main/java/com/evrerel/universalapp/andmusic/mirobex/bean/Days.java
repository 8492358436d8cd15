package com.evrerel.universalapp.andmusic.mirobex.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A calendar day of the repeat pickers (year, month, day, weekday and its text), handed between
 * screens in a Bundle.
 */
public class Days implements Parcelable {
    private String date;
    private int day;
    private String dayOfWeek;
    private String dayOfWeekNumber;
    private String displayString;
    private int month;
    private int year;

    public Days() {
    }

    protected Days(Parcel in) {
        date = in.readString();
        day = in.readInt();
        dayOfWeek = in.readString();
        dayOfWeekNumber = in.readString();
        displayString = in.readString();
        month = in.readInt();
        year = in.readInt();
    }

    public static final Creator<Days> CREATOR = new Creator<Days>() {
        @Override
        public Days createFromParcel(Parcel in) {
            return new Days(in);
        }

        @Override
        public Days[] newArray(int size) {
            return new Days[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(date);
        dest.writeInt(day);
        dest.writeString(dayOfWeek);
        dest.writeString(dayOfWeekNumber);
        dest.writeString(displayString);
        dest.writeInt(month);
        dest.writeInt(year);
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public String getDayOfWeek() {
        return dayOfWeek;
    }

    public void setDayOfWeek(String dayOfWeek) {
        this.dayOfWeek = dayOfWeek;
    }

    public String getDayOfWeekNumber() {
        return dayOfWeekNumber;
    }

    public void setDayOfWeekNumber(String dayOfWeekNumber) {
        this.dayOfWeekNumber = dayOfWeekNumber;
    }

    public String getDisplayString() {
        return displayString;
    }

    public void setDisplayString(String displayString) {
        this.displayString = displayString;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }
}
