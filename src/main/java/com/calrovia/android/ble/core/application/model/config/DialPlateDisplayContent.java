/*
 * Packs ten on/off choices for what the watch face shows into one bit mask and supplies it as the
 * value of a DIAL_PLATE_DISPLAY entry through the TLVConfig contract. The setters only store flags
 * and nothing is encoded until getValue runs, so every change made before that call is picked up.
 */
package com.calrovia.android.ble.core.application.model.config;

import com.calrovia.android.ble.core.util.ByteCodec;

/**
 * <p>
 * 同步表盘显示内容
 * </p>
 */

public class DialPlateDisplayContent extends TLVConfig {

    private boolean displayTime; //是否显示时间
    private boolean displayConnectStatus;//显示蓝牙连接状态
    private boolean displayBattery;//显示电池电量
    private boolean displayStep;//显示步数
    private boolean displayDate;//显示日期
    private boolean displayWeek;//显示星期
    private boolean displayMonth;//显示月份
    private boolean displayHeartRate;//显示心率
    private boolean displaySportTime;//显示运动时间
    /**
     * The ten flags map to bits 0 to 9 in declaration order, from displayTime at bit 0 to
     * displayStandUpTime at bit 9, and all of them start as false.
     */
    private boolean displayStandUpTime;//显示久坐时间


    @Override
    public Type getType() {
        return Type.DIAL_PLATE_DISPLAY;
    }

    @Override
    public byte[] getValue() {
        // Each flag is shifted to its bit and ORed in; displayTime plus displayHeartRate gives 1 |
        // 128 = 129, and displayStandUpTime alone gives 512.
        int flag = 0;
        flag |= displayTime ? 1 : 0;
        flag |= (displayConnectStatus ? 1 : 0) << 1;
        flag |= (displayBattery ? 1 : 0) << 2;
        flag |= (displayStep ? 1 : 0) << 3;
        flag |= (displayDate ? 1 : 0) << 4;
        flag |= (displayWeek ? 1 : 0) << 5;
        flag |= (displayMonth ? 1 : 0) << 6;
        flag |= (displayHeartRate ? 1 : 0) << 7;
        flag |= (displaySportTime ? 1 : 0) << 8;
        flag |= (displayStandUpTime ? 1 : 0) << 9;
        // Bits 10 and up stay zero; ByteCodec.to4Bytes turns the mask into the returned bytes.
        return ByteCodec.to4Bytes(flag);
    }

    /**
     * The accessors only read and write the flags; a new flag needs a field, a bit shift in
     * getValue and its own getter and setter here.
     */
    public boolean isDisplayTime() {
        return displayTime;
    }

    public void setDisplayTime(boolean displayTime) {
        this.displayTime = displayTime;
    }

    public boolean isDisplayConnectStatus() {
        return displayConnectStatus;
    }

    public void setDisplayConnectStatus(boolean displayConnectStatus) {
        this.displayConnectStatus = displayConnectStatus;
    }

    public boolean isDisplayBattery() {
        return displayBattery;
    }

    public void setDisplayBattery(boolean displayBattery) {
        this.displayBattery = displayBattery;
    }

    public boolean isDisplayStep() {
        return displayStep;
    }

    public void setDisplayStep(boolean displayStep) {
        this.displayStep = displayStep;
    }

    public boolean isDisplayDate() {
        return displayDate;
    }

    public void setDisplayDate(boolean displayDate) {
        this.displayDate = displayDate;
    }

    public boolean isDisplayWeek() {
        return displayWeek;
    }

    public void setDisplayWeek(boolean displayWeek) {
        this.displayWeek = displayWeek;
    }

    public boolean isDisplayMonth() {
        return displayMonth;
    }

    public void setDisplayMonth(boolean displayMonth) {
        this.displayMonth = displayMonth;
    }

    public boolean isDisplayHeartRate() {
        return displayHeartRate;
    }

    public void setDisplayHeartRate(boolean displayHeartRate) {
        this.displayHeartRate = displayHeartRate;
    }

    public boolean isDisplaySportTime() {
        return displaySportTime;
    }

    public void setDisplaySportTime(boolean displaySportTime) {
        this.displaySportTime = displaySportTime;
    }

    public boolean isDisplayStandUpTime() {
        return displayStandUpTime;
    }

    public void setDisplayStandUpTime(boolean displayStandUpTime) {
        this.displayStandUpTime = displayStandUpTime;
    }
}
