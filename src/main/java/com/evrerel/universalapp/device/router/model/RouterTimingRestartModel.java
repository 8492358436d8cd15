/*
 * Holds one scheduled router-restart entry that Gson maps to and from JSON: a task id, an action,
 * a time of day kept as a seconds offset, a weekday bitmask and an enable flag. getFormatBtime and
 * setFormatBtime convert between that offset and a millisecond time through TimeUtil. compareTo
 * orders entries by offset alone, so a sorted list runs from the earliest time of day to the
 * latest.
 */
package com.evrerel.universalapp.device.router.model;

import app.log2.TimeUtil;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class RouterTimingRestartModel implements Serializable, Comparable<RouterTimingRestartModel>{
    @SerializedName("TaskId")
    private String taskId;
    @SerializedName("Action")
    private String action;
    @SerializedName("TimeOffset")
    private long timeOffset;
    @SerializedName("Week")
    private int week;
    /**
     * Gson builds instances through the no-argument constructor, so JSON without an "Enable" key
     * leaves this at 1.
     */
    @SerializedName("Enable")
    private int enable = TIMING_ENABLE;

    private boolean isProcess;

    public static final int TIMING_ENABLE = 1;
    public static final int TIMING_UNENABLE = 0;

    /**
     * One bit per day, with Sunday lowest: Sunday 1, Monday 2, up to Saturday 64. A set of days is
     * the bitwise OR of its bits.
     */
    public static final int WEEK_MONDAY = 2;
    public static final int WEEK_TUESDAY = 4;
    public static final int WEEK_WEDNESDAY = 8;
    public static final int WEEK_THURSDAY = 16;
    public static final int WEEK_FRIDAY = 32;
    public static final int WEEK_SATURDAY = 64;
    public static final int WEEK_SUNDAY = 1;

    /**
     * 127 sets all seven bits, 62 is Monday to Friday (2+4+8+16+32), and 65 is Saturday plus
     * Sunday (64+1).
     */
    public static final int WEEK_EVERYDAY = 127;
    public static final int WEEK_WORKDAY = 62;
    public static final int WEEK_WEEKENDAY = 65;

    /**
     * Lists Monday first and Sunday last, although Sunday holds the lowest bit.
     */
    public static final int[] WEEK = {WEEK_MONDAY, WEEK_TUESDAY, WEEK_WEDNESDAY, WEEK_THURSDAY, WEEK_FRIDAY, WEEK_SATURDAY, WEEK_SUNDAY};

    public RouterTimingRestartModel() {
    }

    /**
     * Copies offset, week, enable and task id, while action and isProcess keep their defaults.
     */
    public RouterTimingRestartModel(RouterTimingRestartModel rtr) {
        setTimeOffset(rtr.getTimeOffset());
        setWeek(rtr.getWeek());
        setEnable(rtr.getEnable());
        setTaskId(rtr.getTaskId());
    }

    /**
     * Formats in the default time zone with a 24-hour pattern, so an instant at local 7:05 pm
     * gives "19:05" and any seconds are dropped.
     */
    private String formatTime(long time) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(time);
        SimpleDateFormat sdf = (SimpleDateFormat) SimpleDateFormat.getInstance();
        sdf.applyPattern("HH:mm");
        Date date = cal.getTime(); 
        return sdf.format(date);
    }
    
    public String getAction() {
        return action;
    }

    public int getEnable() {
        return enable;
    }

    public long getFormatBtime() {
        return TimeUtil.secondsToDayMillis(getTimeOffset());
    }

    public String getTaskId() {
        return taskId;
    }

    public long getTimeOffset() {
        return timeOffset;
    }

    public int getWeek() {
        return week;
    }

    public boolean isProcess() {
        return isProcess;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setEnable(int enable) {
        this.enable = enable;
    }

    /**
     * Keeps only the local hour and minute of the millisecond time, then stores what
     * TimeUtil.clockToSeconds returns for that "HH:mm" text.
     */
    public void setFormatBtime(long formatBtime) {
        setTimeOffset(TimeUtil.clockToSeconds(formatTime(formatBtime)));
    }

    public void setProcess(boolean isProcess) {
        this.isProcess = isProcess;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public void setTimeOffset(long timeOffset) {
        this.timeOffset = timeOffset;
    }
    
    /**
     * Unlike the copy constructor, this leaves taskId as it is, and it returns this so calls can
     * be chained.
     */
    public RouterTimingRestartModel setValues(RouterTimingRestartModel rm){
        setTimeOffset(rm.getTimeOffset());
        setWeek(rm.getWeek());
        setEnable(rm.getEnable());
        return this;
    }

    public void setWeek(int week) {
        this.week = week;
    }

    @Override
    public int compareTo(RouterTimingRestartModel another) {
        // A null argument counts as equal. The offsets are compared with branches rather than
        // returning a long difference, which might not fit the int result.
        if(another != null){
            if(this.getTimeOffset() == another.getTimeOffset()){
                return 0;
            }else{
                return this.getTimeOffset() > another.getTimeOffset() ? 1 : -1;
            }
        }
        return 0;
    }

}
