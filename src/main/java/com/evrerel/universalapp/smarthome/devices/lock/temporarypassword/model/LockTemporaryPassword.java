/*
 * Serializable record of one temporary lock password: the holder's id, name and phone, a validity
 * window kept as epoch milliseconds, the total and remaining use counts, and the password with its
 * numeric id. Times can be set either as millisecond values or as text in the yyyy-MM-dd HH:mm:ss
 * pattern, parsed in the default locale and time zone. The string getters format the stored millis
 * back with the same pattern, so a round trip through text keeps whole seconds only.
 */
package com.evrerel.universalapp.smarthome.devices.lock.temporarypassword.model;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class LockTemporaryPassword implements Serializable {
    private String userName;
    private String userId;
    private long   startTime;
    private long   endTime;
    private int    availableTimes;
    private int    availableTimesLeft;
    private int    passwordId;
    private String password;
    private String cellphone;
    /**
     * Parsing and formatting share this pattern, so text read and written by this class uses one
     * layout.
     */
    private final static String DATE_PATTERN = "yyyy-MM-dd HH:mm:ss";

    public LockTemporaryPassword() {
    }

    /**
     * Leaves password, passwordId and availableTimesLeft at their defaults (null, 0, 0), to be
     * filled later through setters.
     */
    public LockTemporaryPassword(String userId, String userName, long startTime, long endTime, int availableTimes, String cellphone) {
        this.userId = userId;
        this.userName = userName;
        this.startTime = startTime;
        this.endTime = endTime;
        this.availableTimes = availableTimes;
        this.cellphone = cellphone;
    }

    /**
     * A new SimpleDateFormat is built on each call, so no formatter is shared across threads,
     * which that class does not support. Text that fails to parse is logged and replaced with the
     * current time, so a bad value becomes now rather than an exception.
     */
    private long getTimeInMillis(String time) {
        SimpleDateFormat df = new SimpleDateFormat(DATE_PATTERN, Locale.getDefault());
        try {
            return df.parse(time).getTime();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return Calendar.getInstance().getTimeInMillis();
    }

    /**
     * Formats the epoch milliseconds with the same pattern used for parsing, in the default time
     * zone.
     */
    private String getTimeInString(long timeInMillis) {
        SimpleDateFormat df = new SimpleDateFormat(DATE_PATTERN, Locale.getDefault());
        return df.format(timeInMillis);
    }

    public int getAvailableTimes() {
        return availableTimes;
    }

    public int getAvailableTimesLeft() {
        return availableTimesLeft;
    }

    public String getCellphone() {
        return cellphone;
    }

    public long getEndTime() {
        return endTime;
    }

    public String getEndTimeInString() {
        return getTimeInString(getEndTime());
    }

    public String getPassword() {
        return password;
    }

    public int getPasswordId() {
        return passwordId;
    }

    public long getStartTime() {
        return startTime;
    }

    public String getStartTimeInString() {
        return getTimeInString(getStartTime());
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setAvailableTimes(int availableTimes) {
        this.availableTimes = availableTimes;
    }

    public void setAvailableTimesLeft(int availableTimesLeft) {
        this.availableTimesLeft = availableTimesLeft;
    }

    public void setCellphone(String cellphone) {
        this.cellphone = cellphone;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setEndTime(String endTimeInString) {
        setEndTime(getTimeInMillis(endTimeInString));
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setPasswordId(int passwordId) {
        this.passwordId = passwordId;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setStartTime(String startTimeInString) {
        setStartTime(getTimeInMillis(startTimeInString));
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
