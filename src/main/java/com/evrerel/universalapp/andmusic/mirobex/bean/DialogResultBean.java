package com.evrerel.universalapp.andmusic.mirobex.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Reply/data bean of the speaker platform, read by Gson; the members are those its callers use.
 */
public class DialogResultBean implements Serializable {
    private String alarmTime;
    private String alarmTime1;
    private String alarmTime2;
    private String alarmTime3;
    private String alarmTime4;
    private String alarmTime5;
    private String alarmTime6;
    private String alarmTime7;
    private String memoTxt;
    private String monthCfg;
    private int repeatType;
    private String weekCfg;
    private String yearCfg;

    public String getAlarmTime() {
        return alarmTime;
    }

    public void setAlarmTime(String alarmTime) {
        this.alarmTime = alarmTime;
    }

    public String getAlarmTime1() {
        return alarmTime1;
    }

    public void setAlarmTime1(String alarmTime1) {
        this.alarmTime1 = alarmTime1;
    }

    public String getAlarmTime2() {
        return alarmTime2;
    }

    public void setAlarmTime2(String alarmTime2) {
        this.alarmTime2 = alarmTime2;
    }

    public String getAlarmTime3() {
        return alarmTime3;
    }

    public void setAlarmTime3(String alarmTime3) {
        this.alarmTime3 = alarmTime3;
    }

    public String getAlarmTime4() {
        return alarmTime4;
    }

    public void setAlarmTime4(String alarmTime4) {
        this.alarmTime4 = alarmTime4;
    }

    public String getAlarmTime5() {
        return alarmTime5;
    }

    public void setAlarmTime5(String alarmTime5) {
        this.alarmTime5 = alarmTime5;
    }

    public String getAlarmTime6() {
        return alarmTime6;
    }

    public void setAlarmTime6(String alarmTime6) {
        this.alarmTime6 = alarmTime6;
    }

    public String getAlarmTime7() {
        return alarmTime7;
    }

    public void setAlarmTime7(String alarmTime7) {
        this.alarmTime7 = alarmTime7;
    }

    public String getMemoTxt() {
        return memoTxt;
    }

    public void setMemoTxt(String memoTxt) {
        this.memoTxt = memoTxt;
    }

    public String getMonthCfg() {
        return monthCfg;
    }

    public void setMonthCfg(String monthCfg) {
        this.monthCfg = monthCfg;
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

    public String getYearCfg() {
        return yearCfg;
    }

    public void setYearCfg(String yearCfg) {
        this.yearCfg = yearCfg;
    }
}
