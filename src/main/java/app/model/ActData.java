/*
 * Holds one activity record as mutable fields with matching getters and setters, apart from
 * recordId, which has neither. The nine-argument constructor fills the fields it takes and leaves
 * the rest at Java defaults, so callers set sheetId, smartDeviceId, duration and chCode
 * separately. toString prints every field for logging.
 */
package app.model;

public class ActData {
    /**
     * Reachable only as a public field, since no accessor reads or writes it. It stays 0 unless
     * assigned directly, and toString labels it _id.
     */
    public int recordId;
    public String sheetId;
    public String smartDeviceId;

    /**
     * duration, chCode, sheetId and smartDeviceId are not taken by the constructor, so they stay 0
     * or null until their setters run.
     */
    public int duration;
    public String chCode;

    public String actTime;
    public String userId;
    public String songId;
    public int localList;
    public int sportType;
    public double speed;
    public double freq;
    public int powerStatus;
    public int actType;

    /**
     * Leaves every field at its default: numbers 0 or 0.0, strings null.
     */
    public ActData() {
    }

    /**
     * Copies the arguments straight into their fields with no checks; for example, actTime is
     * stored exactly as passed, whatever its format.
     */
    public ActData(String actTime, String userId, String songId, int localList, int sportType, double speed, double freq, int powerStatus, int actType) {
        this.actTime = actTime;
        this.userId = userId;
        this.songId = songId;
        this.localList = localList;
        this.sportType = sportType;
        this.speed = speed;
        this.freq = freq;
        this.powerStatus = powerStatus;
        this.actType = actType;
    }

    public String getActTime() {
        return actTime;
    }

    public int getActType() {
        return actType;
    }

    public String getChCode() {
        return chCode;
    }

    public int getDuration() {
        return duration;
    }

    public double getFreq() {
        return freq;
    }

    public int getLocalList() {
        return localList;
    }

    public int getPowerStatus() {
        return powerStatus;
    }

    public String getSheetId() {
        return sheetId;
    }

    public String getSmartDeviceId() {
        return smartDeviceId;
    }

    public String getSongId() {
        return songId;
    }

    public double getSpeed() {
        return speed;
    }

    public int getSportType() {
        return sportType;
    }

    public String getUserId() {
        return userId;
    }

    public void setActTime(String actTime) {
        this.actTime = actTime;
    }

    public void setActType(int actType) {
        this.actType = actType;
    }

    public void setChCode(String chCode) {
        this.chCode = chCode;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setFreq(double freq) {
        this.freq = freq;
    }

    public void setLocalList(int localList) {
        this.localList = localList;
    }

    public void setPowerStatus(int powerStatus) {
        this.powerStatus = powerStatus;
    }

    public void setSheetId(String sheetId) {
        this.sheetId = sheetId;
    }

    public void setSmartDeviceId(String smartDeviceId) {
        this.smartDeviceId = smartDeviceId;
    }

    public void setSongId(String songId) {
        this.songId = songId;
    }

    public void setSpeed(double speed) {
        this.speed = speed;
    }

    public void setSportType(int sportType) {
        this.sportType = sportType;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Lists all fourteen fields and wraps the string ones in single quotes. A null string prints
     * as 'null' inside the quotes, which looks different from an empty value.
     */
    @Override
    public String toString() {
        return "ActData{" +
                "_id=" + recordId +
                ", actTime='" + actTime + '\'' +
                ", userId='" + userId + '\'' +
                ", songId='" + songId + '\'' +
                ", localList=" + localList +
                ", sportType=" + sportType +
                ", speed=" + speed +
                ", freq=" + freq +
                ", powerStatus=" + powerStatus +
                ", actType=" + actType +
                ", sheetId='" + sheetId + '\'' +
                ", smartDeviceId='" + smartDeviceId + '\'' +
                ", duration=" + duration +
                ", chCode='" + chCode + '\'' +
                '}';
    }
}
