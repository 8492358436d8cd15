/*
 * Serializable record of one lock history entry: a long time value, its display text and an int
 * level type, set through the full constructor or through individual setters.
 */
package com.evrerel.universalapp.smarthome.devices.lock.model;

import java.io.Serializable;

public class LockHistoryItem implements Serializable {

    private long historyTime;//时间戳
    private String historyText;//历史纪录文字
    private int historyLevelType;//历史纪录状态(类型)

    /**
     * Leaves the time at 0, the text null and the level type 0 until setters run.
     */
    public LockHistoryItem() {
    }

    public LockHistoryItem(long historyTime, String historyText, int historyLevelType) {
        this.historyTime = historyTime;
        this.historyText = historyText;
        this.historyLevelType = historyLevelType;
    }

    public int getHistoryLevelType() {
        return historyLevelType;
    }

    public String getHistoryText() {
        return historyText;
    }

    public long getHistoryTime() {
        return historyTime;
    }

    public void setHistoryLevelType(int historyLevelType) {
        this.historyLevelType = historyLevelType;
    }

    public void setHistoryText(String historyText) {
        this.historyText = historyText;
    }

    public void setHistoryTime(long historyTime) {
        this.historyTime = historyTime;
    }
}
