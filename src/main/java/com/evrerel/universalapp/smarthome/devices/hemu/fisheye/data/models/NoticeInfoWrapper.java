/*
 * Wraps one camera notification so list code can read it through a fixed set of accessors. Only a
 * NoticeInfo yields real values; null or other types give "", -1, 0 or "other". getAlarmFileUrl,
 * getAlarmTime, getDayIndex and getPutDate return "" for any input. Face person ids are read by
 * parsing the notice's event JSON text with fastjson. The isChecked flag is selection state kept
 * beside the data and separate from it.
 */
package com.evrerel.universalapp.smarthome.devices.hemu.fisheye.data.models;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evrerel.universalapp.smarthome.devices.hemu.camera.model.NoticeInfo;
import com.evrerel.universalapp.smarthome.hjkh.data.DayIndexable;

import java.io.Serializable;

/**
 * 封装摄像头的通知信息
 *
 */
public class NoticeInfoWrapper<T> implements DayIndexable, Serializable {

    private static final long serialVersionUID = 2472075061463249090L;

    private T data;

    /**
     * The flag is not transient, so it is serialized with the wrapper. This public field and
     * setChecked both write the same value.
     */
    public boolean isChecked;

    public NoticeInfoWrapper() {
    }

    public NoticeInfoWrapper(T data) {
        this.data = data;
    }

    public String getAlarmFileUrl() {
        return "";
    }

    public String getAlarmPictureUrl() {
        if (data == null) {
            return "";
        }
        if (data instanceof NoticeInfo) {
            return ((NoticeInfo) data).getThumbnail();
        }
        return "";
    }

    public String getAlarmTime(String timeZone, String format) {
        if (data == null) {
            return "";
        }
        return "";
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    /**
     * Returns "" whether or not data is set.
     */
    @Override
    public String getDayIndex() {
        if (data == null) {
            return "";
        }
        return "";
    }

    public String getDeviceName() {
        // No null check is needed here, because instanceof is false for null.
        if (data instanceof NoticeInfo) {
            return ((NoticeInfo) data).getDeviceName();
        }
        return "";
    }

    public String getDeviceSn() {
        if (data instanceof NoticeInfo) {
            return ((NoticeInfo) data).getDeviceId();
        }
        return "";
    }

    /**
     * Every NoticeInfo maps to 12207, the same code DeviceInfoWrapper gives a CameraItemInfo that
     * is not a D1 doorbell.
     */
    public int getDeviceType() {
        if (data == null) {
            return -1;
        }
        if (data instanceof NoticeInfo) {
            return 12207;
        }
        return -1;
    }

    public int getEventType() {
        if( data instanceof  NoticeInfo){
            return ((NoticeInfo) data).getEventType();
        }
        return -1;
    }

    /**
     * Parses the event text and returns the personIds value as text; an event of
     * {"personIds":[3,5]} gives "[3,5]". A missing key gives "". Parse errors, and a top-level
     * value that is not an object (which fails the cast), are caught and give "".
     */
    public String getFacePersonIds() {
        if (data == null) {
            return "";
        }

        try {
            if (data instanceof NoticeInfo) {
                final String strEvent = ((NoticeInfo) data).getEvent();
                final JSONObject event = (JSONObject) JSON.parse(strEvent);
                if (!event.containsKey("personIds")) {
                    return "";
                }
                return event.get("personIds").toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }

    public String getFileType() {
        return "other";
    }

    /**
     * The event id is turned into text with String.valueOf.
     */
    public String getId() {
        if (data instanceof NoticeInfo) {
            return String.valueOf(((NoticeInfo) data).getEventId());
        }
        return "";
    }

    public String getIndex() {
        if (data == null) {
            return "";
        }
        if (data instanceof NoticeInfo) {
            return ((NoticeInfo) data).getIndex();
        }
        return "";
    }

    public String getPutDate() {
        return "";
    }

    public long getStartTime() {
        if (data == null) {
            return 0;
        }
        if (data instanceof NoticeInfo) {
            return ((NoticeInfo) data).getStartTime();
        }
        return 0;
    }

    public String getThumbnail() {
        if (data instanceof NoticeInfo) {
            return ((NoticeInfo) data).getThumbnail();
        }
        return "";
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

}
