package com.evrerel.universalapp.smarthome.model;

import java.util.List;

/**
 * Siren panel settings: the alarm, duration, sound and light properties and which views show.
 */
public class SoundLightAlarmControlParam implements java.io.Serializable {
    private String alarmKey;
    private String alarmValue;
    private String alarmDurationKey;
    private int alarmDurationMin;
    private int alarmDurationMax;
    private String alarmSoundKey;
    private List<AlarmSound> alarmSoundList;
    private String alarmLightKey;
    private String alarmLightValue;
    private boolean showDurationView;
    private boolean showSoundView;
    private boolean showLightView;
    private boolean showBottomView;

    public String getAlarmKey() {
        return alarmKey;
    }

    public void setAlarmKey(String alarmKey) {
        this.alarmKey = alarmKey;
    }

    public String getAlarmValue() {
        return alarmValue;
    }

    public void setAlarmValue(String alarmValue) {
        this.alarmValue = alarmValue;
    }

    public String getAlarmDurationKey() {
        return alarmDurationKey;
    }

    public void setAlarmDurationKey(String alarmDurationKey) {
        this.alarmDurationKey = alarmDurationKey;
    }

    public int getAlarmDurationMin() {
        return alarmDurationMin;
    }

    public void setAlarmDurationMin(int alarmDurationMin) {
        this.alarmDurationMin = alarmDurationMin;
    }

    public int getAlarmDurationMax() {
        return alarmDurationMax;
    }

    public void setAlarmDurationMax(int alarmDurationMax) {
        this.alarmDurationMax = alarmDurationMax;
    }

    public String getAlarmSoundKey() {
        return alarmSoundKey;
    }

    public void setAlarmSoundKey(String alarmSoundKey) {
        this.alarmSoundKey = alarmSoundKey;
    }

    public List<AlarmSound> getAlarmSoundList() {
        return alarmSoundList;
    }

    public void setAlarmSoundList(List<AlarmSound> alarmSoundList) {
        this.alarmSoundList = alarmSoundList;
    }

    public String getAlarmLightKey() {
        return alarmLightKey;
    }

    public void setAlarmLightKey(String alarmLightKey) {
        this.alarmLightKey = alarmLightKey;
    }

    public String getAlarmLightValue() {
        return alarmLightValue;
    }

    public void setAlarmLightValue(String alarmLightValue) {
        this.alarmLightValue = alarmLightValue;
    }

    public boolean isShowDurationView() {
        return showDurationView;
    }

    public void setShowDurationView(boolean showDurationView) {
        this.showDurationView = showDurationView;
    }

    public boolean isShowSoundView() {
        return showSoundView;
    }

    public void setShowSoundView(boolean showSoundView) {
        this.showSoundView = showSoundView;
    }

    public boolean isShowLightView() {
        return showLightView;
    }

    public void setShowLightView(boolean showLightView) {
        this.showLightView = showLightView;
    }

    public boolean isShowBottomView() {
        return showBottomView;
    }

    public void setShowBottomView(boolean showBottomView) {
        this.showBottomView = showBottomView;
    }
}
