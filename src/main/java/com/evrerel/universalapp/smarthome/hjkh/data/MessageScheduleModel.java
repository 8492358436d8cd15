package com.evrerel.universalapp.smarthome.hjkh.data;

/**
 * One row of a schedule choice list: a title, the time text shown under it, which preset it
 * stands for, and whether it is the chosen one.
 */
public class MessageScheduleModel {

    public enum Type {
        CLOSE, ALL_DAY, DAY, NIGHT, CUSTOM
    }

    private String title;
    private String time;
    private Type type;
    private boolean checked;

    public MessageScheduleModel(String title, String time, Type type) {
        this.title = title;
        this.time = time;
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public Type getType() {
        return type;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
