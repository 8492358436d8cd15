/*
 * Holds a time range as epoch-millisecond start and end values, plus a flag for whether that range
 * has been loaded. It also provides millisecond lengths for common periods. The string getters and
 * toString format the two times for reading.
 */
package com.evrerel.universalapp.smarthome.hjkh.data;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TimePeriod {
    /**
     * 86,400,000 ms. WEEK is 604,800,000, and YEAR, a fixed 365 days, is 31,536,000,000, which is
     * held correctly because these products are computed in long arithmetic.
     */
    public static long TIME_PERIOD_DAY = 24 * 60 * 60 * 1000L;
    public static long TIME_PERIOD_WEEK = TIME_PERIOD_DAY * 7L;
    /**
     * 28天
     */
    public static long TIME_PERIOD_MONTH_28 = TIME_PERIOD_WEEK * 4L;
    /**
     * 29天
     */
    public static long TIME_PERIOD_MONTH_29 = TIME_PERIOD_DAY * 29L;
    /**
     * 30天
     */
    public static long TIME_PERIOD_MONTH_30 = TIME_PERIOD_DAY * 30L;
    /**
     * 31天
     */
    public static long TIME_PERIOD_MONTH_31 = TIME_PERIOD_DAY * 31L;
    public static long TIME_PERIOD_YEAR = TIME_PERIOD_DAY * 365L;
    /**
     * 开始时间
     */
    private long startTime;
    /**
     * 结束时间
     */
    private long endTime;
    /**
     * 该时间区间是否被加载过了
     */
    private boolean loaded;

    public long getEndTime() {
        return endTime;
    }

    public String getEndTimeString() {
        // Creates a new SimpleDateFormat on each call, so no instance is shared between threads;
        // it uses the device's default time zone and locale.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(endTime));
    }

    public long getStartTime() {
        return startTime;
    }

    public String getStartTimeString() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(startTime));
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    @Override
    public String toString() {
        return "TimePeriod{" +
                "startTime=" + startTime +
                ", endTime=" + endTime +
                ", startTimeString=" + getStartTimeString() +
                ", endTimeString=" + getEndTimeString() +
                ", loaded=" + loaded +
                '}';
    }
}
