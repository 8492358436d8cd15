/*
 * Serializable data holder for one alarm rule: id, time and date strings, a repeat type code,
 * week, date, month and year settings, a user id and seq, all plain fields with getters, setters
 * and no validation.
 */
package com.evrerel.universalapp.andmusic.mirobex.bean;

import java.io.Serializable;

/**
 * Description 闹钟对象
 */
public class AlarmInfo implements Serializable {
    /*规则描述对象*/
    private String alarmId;
    /**
     * Time and date stay as raw strings; nothing here parses or checks their format.
     */
    private String alarmTime;
    /**
     * Numeric fields default to 0 when unset, so a zero repeatType or userId can also mean the
     * value was never filled.
     */
    private int repeatType;
    private String weekCfg;
    private String dateCfg;
    private String monthCfg;
    private String yearCfg;
    private String alarmDate;
    private int userId;
    private String seq;


    public String getAlarmDate() {
        return alarmDate;
    }

    public void setAlarmDate(String alarmDate) {
        this.alarmDate = alarmDate;
    }

    public String getAlarmId() {
        return alarmId;
    }

    public void setAlarmId(String alarmId) {
        this.alarmId = alarmId;
    }

    public String getAlarmTime() {
        return alarmTime;
    }

    public void setAlarmTime(String alarmTime) {
        this.alarmTime = alarmTime;
    }

    public int getRepeatType() {
        return repeatType;
    }

    public void setRepeatType(int repeatType) {
        this.repeatType = repeatType;
    }

    public String getWeekCfg() {
        return weekCfg;
    }

    public void setWeekCfg(String weekCfg) {
        this.weekCfg = weekCfg;
    }

    public String getDateCfg() {
        return dateCfg;
    }

    public void setDateCfg(String dateCfg) {
        this.dateCfg = dateCfg;
    }

    public String getMonthCfg() {
        return monthCfg;
    }

    public void setMonthCfg(String monthCfg) {
        this.monthCfg = monthCfg;
    }

    public String getYearCfg() {
        return yearCfg;
    }

    public void setYearCfg(String yearCfg) {
        this.yearCfg = yearCfg;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getSeq() {
        return seq;
    }

    public void setSeq(String seq) {
        this.seq = seq;
    }
}
