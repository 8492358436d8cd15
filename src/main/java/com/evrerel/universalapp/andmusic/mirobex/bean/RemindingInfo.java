package com.evrerel.universalapp.andmusic.mirobex.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Reply/data bean of the speaker platform, read by Gson; the members are those its callers use.
 */
public class RemindingInfo implements Serializable {
    private String alarmDate;
    private String alarmId;
    private String alarmTime;
    private String dateCfg;
    private Integer monthCfg;
    private String msg;
    private String msgTxt;
    private int repeatType;
    private String seq;
    private String weekCfg;
    private String yearCfg;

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

    public String getDateCfg() {
        return dateCfg;
    }

    public void setDateCfg(String dateCfg) {
        this.dateCfg = dateCfg;
    }

    public Integer getMonthCfg() {
        return monthCfg;
    }

    public void setMonthCfg(Integer monthCfg) {
        this.monthCfg = monthCfg;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getMsgTxt() {
        return msgTxt;
    }

    public void setMsgTxt(String msgTxt) {
        this.msgTxt = msgTxt;
    }

    public int getRepeatType() {
        return repeatType;
    }

    public void setRepeatType(int repeatType) {
        this.repeatType = repeatType;
    }

    public String getSeq() {
        return seq;
    }

    public void setSeq(String seq) {
        this.seq = seq;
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
