/*
 * Parcelable record for one alarm or lock event list entry. It holds identifiers, media URLs,
 * names, event times and unlock details, plus a list-selection flag. Each of its 18 fields is
 * written by writeToParcel and read back by the Parcel constructor in the same order with matching
 * types. Getters and setters expose each field, and toString prints all of them.
 */
package com.evrerel.universalapp.smarthome.hjkh.data;

import android.os.Parcel;
import android.os.Parcelable;

public class AlarmAndLockModel implements Parcelable {

    private String type;
    private String alarmId;
    private String deviceSn;
    private String alarmType;
    /**
     * Stored as a long and carried with writeLong/readLong; the unlock and event times below are
     * Strings instead.
     */
    private long alarmTime;
    private String imageUrl;
    private String videoUrl;
    private String personName;
    private String devName;
    /**
     * vStartTime and vEndTime are longs written right after devName; their accessors keep the
     * lowercase v, as in getvStartTime and setvEndTime.
     */
    private long vStartTime;
    private long vEndTime;
    /**
     * Although named like times, unlockTime, eventStart and eventEnd are Strings and go through
     * writeString.
     */
    private String unlockTime;
    private String unlockType;
    private String eventStart;
    private String eventEnd;
    /**
     * The only int field, written with writeInt between eventEnd and userNick.
     */
    private int userNumber;
    private String userNick;
    /**
     * A selection flag with no Parcel boolean slot, so it travels as one byte written last.
     */
    private boolean isDeleteCheck;

    public AlarmAndLockModel() {
    }

    /**
     * Must read exactly what writeToParcel wrote, in order: 11 strings and 3 longs interleaved as
     * written, then an int, a string and a byte. Reading a long where a string was written would
     * misalign every later field.
     */
    public AlarmAndLockModel(Parcel in) {
        type = in.readString();
        alarmId = in.readString();
        deviceSn = in.readString();
        alarmType = in.readString();
        alarmTime = in.readLong();
        imageUrl = in.readString();
        videoUrl = in.readString();
        personName = in.readString();
        devName = in.readString();
        vStartTime = in.readLong();
        vEndTime = in.readLong();
        unlockTime = in.readString();
        unlockType = in.readString();
        eventStart = in.readString();
        eventEnd = in.readString();
        userNumber = in.readInt();
        userNick = in.readString();
        // Any non-zero byte means true; example: true is written as 1, 1 != 0 gives true, and
        // false writes 0, which gives false.
        isDeleteCheck = in.readByte() != 0;
    }

    /**
     * Lets the Android framework rebuild entries from a Parcel and create typed arrays of them.
     */
    public static final Creator<AlarmAndLockModel> CREATOR = new Creator<AlarmAndLockModel>() {
        @Override
        public AlarmAndLockModel createFromParcel(Parcel in) {
            return new AlarmAndLockModel(in);
        }

        @Override
        public AlarmAndLockModel[] newArray(int size) {
            return new AlarmAndLockModel[size];
        }
    };

    public String getAlarmId() {
        return alarmId;
    }

    public long getAlarmTime() {
        return alarmTime;
    }

    public String getAlarmType() {
        return alarmType;
    }

    public String getDevName() {
        return devName;
    }

    public String getDeviceSn() {
        return deviceSn;
    }

    public String getEventEnd() {
        return eventEnd;
    }

    public String getEventStart() {
        return eventStart;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getPersonName() {
        return personName;
    }

    public String getType() {
        return type;
    }

    public String getUnlockTime() {
        return unlockTime;
    }

    public String getUnlockType() {
        return unlockType;
    }

    public String getUserNick() {
        return userNick;
    }

    public int getUserNumber() {
        return userNumber;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public long getvEndTime() {
        return vEndTime;
    }

    public long getvStartTime() {
        return vStartTime;
    }

    public boolean isDeleteCheck() {
        return isDeleteCheck;
    }

    public void setAlarmId(String alarmId) {
        this.alarmId = alarmId;
    }

    public void setAlarmTime(long alarmTime) {
        this.alarmTime = alarmTime;
    }

    public void setAlarmType(String alarmType) {
        this.alarmType = alarmType;
    }

    /**
     * The setter is named setDeleteCheck while the getter is isDeleteCheck, both backed by the
     * isDeleteCheck field.
     */
    public void setDeleteCheck(boolean deleteCheck) {
        isDeleteCheck = deleteCheck;
    }

    public void setDevName(String devName) {
        this.devName = devName;
    }

    public void setDeviceSn(String deviceSn) {
        this.deviceSn = deviceSn;
    }

    public void setEventEnd(String eventEnd) {
        this.eventEnd = eventEnd;
    }

    public void setEventStart(String eventStart) {
        this.eventStart = eventStart;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setPersonName(String personName) {
        this.personName = personName;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUnlockTime(String unlockTime) {
        this.unlockTime = unlockTime;
    }

    public void setUnlockType(String unlockType) {
        this.unlockType = unlockType;
    }

    public void setUserNick(String userNick) {
        this.userNick = userNick;
    }

    public void setUserNumber(int userNumber) {
        this.userNumber = userNumber;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public void setvEndTime(long vEndTime) {
        this.vEndTime = vEndTime;
    }

    public void setvStartTime(long vStartTime) {
        this.vStartTime = vStartTime;
    }

    /**
     * Lists all 18 fields, quoting the string values and leaving the numbers and the boolean bare.
     */
    @Override
    public String toString() {
        return "AlarmAndLockModel{" +
                "type='" + type + '\'' +
                ", alarmId='" + alarmId + '\'' +
                ", deviceSn='" + deviceSn + '\'' +
                ", alarmType='" + alarmType + '\'' +
                ", alarmTime=" + alarmTime +
                ", imageUrl='" + imageUrl + '\'' +
                ", videoUrl='" + videoUrl + '\'' +
                ", personName='" + personName + '\'' +
                ", devName='" + devName + '\'' +
                ", vStartTime=" + vStartTime +
                ", vEndTime=" + vEndTime +
                ", unlockTime='" + unlockTime + '\'' +
                ", unlockType='" + unlockType + '\'' +
                ", eventStart='" + eventStart + '\'' +
                ", eventEnd='" + eventEnd + '\'' +
                ", userNumber=" + userNumber +
                ", userNick='" + userNick + '\'' +
                ", isDeleteCheck=" + isDeleteCheck +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order defines the Parcel layout; any field added here must be read at the same
     * position in the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(type);
        dest.writeString(alarmId);
        dest.writeString(deviceSn);
        dest.writeString(alarmType);
        dest.writeLong(alarmTime);
        dest.writeString(imageUrl);
        dest.writeString(videoUrl);
        dest.writeString(personName);
        dest.writeString(devName);
        dest.writeLong(vStartTime);
        dest.writeLong(vEndTime);
        dest.writeString(unlockTime);
        dest.writeString(unlockType);
        dest.writeString(eventStart);
        dest.writeString(eventEnd);
        dest.writeInt(userNumber);
        dest.writeString(userNick);
        // Encodes the flag as 1 or 0 for the byte read at the end of the Parcel constructor.
        dest.writeByte((byte) (isDeleteCheck ? 1 : 0));
    }
}
