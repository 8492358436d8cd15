/*
 * Response holding a page of camera or device alarms plus a total count. Each nested AlarmInfo
 * stores its fields as strings. Two derived getters turn the group code into a Chinese label and
 * the full timestamp into just the time of day. Neither derived value is stored; both are computed
 * on every call.
 */
package com.zenritor.community.bean.remote.rsp;

import android.text.TextUtils;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class AlarmInfoRsp implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Null if the response carried no list; callers must check before iterating.
     */
    private List<AlarmInfo> alarmList;
    /**
     * Held separately from alarmList, so it need not equal the list's size.
     */
    private int total;

    public List<AlarmInfo> getAlarmList() {
        return alarmList;
    }

    public int getTotal() {
        return total;
    }

    public void setAlarmList(List<AlarmInfo> alarmList) {
        this.alarmList = alarmList;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * One alarm entry. Every field is a raw string from the response.
     */
    public static class AlarmInfo implements Serializable {
        private static final long serialVersionUID = 1L;

        private String alarmGroupType;
        private String alarmId;
        private String alarmTime;
        private String alarmType;
        private String cameraId;
        private String deviceId;
        private String deviceName;
        private String picUrl;

        public String getAlarmGroupType() {
            return alarmGroupType;
        }

        /**
         * Maps group codes "1" to "5" to their labels. Empty, null or any other code falls back to
         * "未知告警".
         */
        public String getAlarmGroupTypeStr() {
            // Needed before the switch, because switching on a null String throws
            // NullPointerException.
            if (TextUtils.isEmpty(alarmGroupType)) {
                return "未知告警";
            }
            switch (alarmGroupType) {
                case "1":
                    return "状态通知告警";
                case "2":
                    return "后端智能分析告警";
                case "3":
                    return "前端设备业务告警";
                case "4":
                    return "前端设备故障告警";
                case "5":
                    return "视频质量检测告警";
                default:
                    return "未知告警";
            }
        }

        public String getAlarmId() {
            return alarmId;
        }

        public String getAlarmTime() {
            return alarmTime;
        }

        /**
         * Keeps only the time of day. For example, a timestamp ending in 08:30:15 returns
         * "08:30:15". Text not matching "yyyy-MM-dd HH:mm:ss" throws ParseException, which callers
         * must handle.
         */
        public String getAlarmTimeSimplify() throws ParseException {
            // A new formatter on each call, because SimpleDateFormat is not thread-safe and must
            // not be shared between threads.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date date = sdf.parse(alarmTime);

            // Parsing and formatting both use the default time zone, so the clock time comes back
            // unchanged.
            sdf = new SimpleDateFormat("HH:mm:ss");
            String time = sdf.format(date);
            return time;
        }

        public String getAlarmType() {
            return alarmType;
        }

        public String getCameraId() {
            return cameraId;
        }

        public String getDeviceId() {
            return deviceId;
        }

        public String getDeviceName() {
            return deviceName;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public void setAlarmGroupType(String alarmGroupType) {
            this.alarmGroupType = alarmGroupType;
        }

        public void setAlarmId(String alarmId) {
            this.alarmId = alarmId;
        }

        public void setAlarmTime(String alarmTime) {
            this.alarmTime = alarmTime;
        }

        public void setAlarmType(String alarmType) {
            this.alarmType = alarmType;
        }

        public void setCameraId(String cameraId) {
            this.cameraId = cameraId;
        }

        public void setDeviceId(String deviceId) {
            this.deviceId = deviceId;
        }

        public void setDeviceName(String deviceName) {
            this.deviceName = deviceName;
        }

        public void setPicUrl(String picUrl) {
            this.picUrl = picUrl;
        }
    }
}
