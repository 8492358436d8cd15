/*
 * Timestamped record with plain integer fields for status, level, count, month value and year
 * value, each read and set through matching accessors. Its timestamp comes only through the
 * constructor and stays fixed.
 */
package ble.history.model;

public class MeasurementRecord extends TimedRecord {
    private int status;
    private int level;
    private int count;
    private int monthValue;
    private int yearValue;

    public MeasurementRecord(long timestamp) {
        super(timestamp);
    }

    public void setMonthValue(int monthValue) {
        this.monthValue = monthValue;
    }

    public int getMonthValue() {
        return monthValue;
    }

    public void onCountChanged(int count) {
    }

    public int getYearValue() {
        return yearValue;
    }

    public void setYearValue(int yearValue) {
        this.yearValue = yearValue;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
