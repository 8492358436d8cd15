/*
 * Holds one periodic event from a server response: string fields for title, content, period, type
 * and times, plus an int status. It extends the data-binding BaseObservable and is Serializable,
 * so it can be passed between screens. Besides plain accessors, getWeeklyEventDate turns the
 * comma-separated day numbers stored in eventDate into a list of weekday names, calling
 * getWeekStringByNum once for each token.
 */
package com.zenritor.community.bean.remote.rsp;

import androidx.databinding.BaseObservable;

import java.io.Serializable;

/**
 * 周期性事件列表
 */
public class EventListBean extends BaseObservable implements Serializable {

    private String eventContent;
    /**
     * Holds comma-separated day numbers such as "1,3,7". getWeeklyEventDate calls split on it
     * directly, so it must be non-null before that method runs.
     */
    private String eventDate;
    private String eventId;
    private String eventPeriod;
    private String eventTime;
    private String eventTitle;
    private String eventType;
    private int status;
    private String updateTime;

    public String getEventContent() {
        return eventContent;
    }

    public String getEventDate() {
        return eventDate;
    }

    public String getEventId() {
        return eventId;
    }

    public String getEventPeriod() {
        return eventPeriod;
    }

    public String getEventTime() {
        return eventTime;
    }

    public String getEventTitle() {
        return eventTitle;
    }

    public String getEventType() {
        return eventType;
    }

    public int getStatus() {
        return status;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    /**
     * Builds the display string by mapping each token and joining the names with a full-width
     * comma; for "1,3,7" the result is 周一，周三，周日.
     */
    public String getWeeklyEventDate() {
        // split drops trailing empty tokens but keeps inner ones, so "1,,2" yields three tokens
        // and gives 周一，，周二, with the middle name empty.
        String[] beforeArr = eventDate.split(",");
        String[] afterArr = new String[beforeArr.length];

        if (beforeArr.length > 0) {
            for (int i = 0; i < beforeArr.length; i++) {
                afterArr[i] = getWeekStringByNum(beforeArr[i]);
            }

            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < afterArr.length; i++) {
                // The separator is appended after every element except the last, so the result
                // never ends with a comma.
                if (i == afterArr.length - 1) {
                    sb.append(afterArr[i]);
                } else {
                    sb.append(afterArr[i]).append("，");
                }
            }
            return sb.toString();
        } else {
            return "";
        }
    }

    /**
     * Matches the exact strings 1 to 7, with 1 as Monday. Anything else, including padded text
     * such as " 2", returns an empty string.
     */
    private String getWeekStringByNum(String str) {
        String result = "";
        switch (str) {
            case "1":
                result = "周一";
                break;
            case "2":
                result = "周二";
                break;
            case "3":
                result = "周三";
                break;
            case "4":
                result = "周四";
                break;
            case "5":
                result = "周五";
                break;
            case "6":
                result = "周六";
                break;
            case "7":
                result = "周日";
                break;
        }

        return result;
    }


    public void setEventContent(String eventContent) {
        this.eventContent = eventContent;
    }

    public void setEventDate(String eventDate) {
        this.eventDate = eventDate;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public void setEventPeriod(String eventPeriod) {
        this.eventPeriod = eventPeriod;
    }

    public void setEventTime(String eventTime) {
        this.eventTime = eventTime;
    }

    public void setEventTitle(String eventTitle) {
        this.eventTitle = eventTitle;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }
}
