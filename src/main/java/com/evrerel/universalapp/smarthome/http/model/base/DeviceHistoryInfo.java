/*
 * Holds one device history record: an alert type, the device id, a parameter list and two time
 * sources, a receiving date and a device timestamp, each kept as text and as milliseconds. When
 * the millisecond timestamp is positive it takes precedence over the receiving time, both for
 * ordering in compareTo and for getFormatTime. setParams flattens the parameter list into a
 * transient name-to-value map. getInfoParams rebuilds that map lazily when it is empty, for
 * instance after deserialization.
 */
package com.evrerel.universalapp.smarthome.http.model.base;

import android.text.TextUtils;
import android.text.format.DateFormat;

import androidx.annotation.NonNull;

import app.log2.DateUtil;

import com.evrerel.universalapp.smarthome.model.Parameter;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 历史查询消息
 */
public class DeviceHistoryInfo implements Comparable, Serializable {
    private String alertType;
    private String deviceId;
    private List<Parameter> params;
    private String receivingDate;
    /**
     * Epoch milliseconds; compareTo and getFormatTime use it only when timeStampMs is zero or
     * negative.
     */
    private long receivingDateMs;
    private String timeStamp;
    /**
     * Zero or negative means absent; a positive value makes this the time used for sorting and
     * display.
     */
    private long timeStampMs;
    /**
     * 由params构建的业务参数内容(index为特用字段)
     */
    private transient Map<String, String> infoParams = new HashMap<String, String>();

    /**
     * Deserialization skips transient fields and does not run this class's field initializers, so
     * infoParams would be null here. An empty map is put back so getInfoParams can rebuild it from
     * params.
     */
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        infoParams = new HashMap<String, String>();
    }

    @Override
    public int compareTo(@NonNull Object o) {
        // Sorts newest first: with this at 1000 ms and o at 3000 ms, l is 2000 and the result is
        // 1, so this goes after o. Only this object's timeStampMs decides which field is compared.
        // A null argument, or one of another type (the cast throws), gives 0.
        long l = 0;
        try {
            DeviceHistoryInfo historyInfo = (DeviceHistoryInfo) o;
            if (timeStampMs > 0) {
                if (historyInfo == null) {
                    return 0;
                }
                l = historyInfo.getTimeStampMs() - timeStampMs;
            } else {
                if (historyInfo == null) {
                    return 0;
                }
                l = historyInfo.getReceivingDateMs() - receivingDateMs;
            }
        } catch (Exception e) {
            return 0;
        }
        // Long.signum turns the long difference into -1, 0 or 1, so a gap beyond int range is
        // never truncated into a wrong sign.
        return Long.signum(l);
    }

    public String getAlertType() {
        return alertType;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getFormatTime() {
        if (timeStampMs > 0) {
            // HH gives a 24-hour clock, so 3 pm shows as 15:00:00.
            return DateUtil.formatDate(timeStampMs, "HH:mm:ss");
        } else {
            return DateUtil.formatDate(receivingDateMs, "HH:mm:ss");
        }
    }

    public String getFormatTimeWithhm() {
        // Uses timeStampMs with no fallback to the receiving time, and shows only minutes and
        // seconds.
        return DateFormat.format("mm:ss", new Date(timeStampMs)).toString();
    }

    public Map<String, String> getInfoParams() {
        // Rebuilds when the map is empty but params has entries. If the rebuild yields nothing,
        // because the first element is null, it is repeated on every call.
        if (infoParams.size() == 0 && params != null && params.size() > 0) {
            setParams(params);
        }
        return infoParams;
    }

    public List<Parameter> getParams() {
        return params;
    }

    public String getReceivingDate() {
        return receivingDate;
    }

    public long getReceivingDateMs() {
        return receivingDateMs;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public long getTimeStampMs() {
        return timeStampMs;
    }

    public void setAlertType(String alertType) {
        this.alertType = alertType;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setParams(List<Parameter> params) {
        // A null argument is stored as an empty list, so getParams is non-null after any setParams
        // call. The checks below still test the argument, not the field.
        if (params == null) {
            this.params = new ArrayList<>();
        } else {
            this.params = params;
        }
        // Cleared first so entries from a previous list do not survive the rebuild.
        infoParams.clear();
        if (params != null && !params.isEmpty() && params.get(0) != null) {
            // Only the first parameter's index is recorded, under the key index; a null or empty
            // index adds nothing.
            if (!TextUtils.isEmpty(params.get(0).getIndex())) {
                infoParams.put("index", params.get(0).getIndex());
            }
            // Later names overwrite earlier ones, so two entries named temp with values 20 then 21
            // leave 21. A parameter named index also replaces the stored index.
            for (Parameter param : params) {
                infoParams.put(param.getName(), param.getValue());
            }
        }
    }

    public void setReceivingDate(String receivingDate) {
        this.receivingDate = receivingDate;
    }

    public void setReceivingDateMs(long receivingDateMs) {
        this.receivingDateMs = receivingDateMs;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

    public void setTimeStampMs(long timeStampMs) {
        this.timeStampMs = timeStampMs;
    }

    @Override
    public String toString() {
        return "DeviceHistoryInfo{" +
                "deviceId='" + deviceId + '\'' +
                ", timeStamp='" + timeStamp + '\'' +
                ", timeStampMs=" + timeStampMs +
                ", receivingDate='" + receivingDate + '\'' +
                ", receivingDateMs=" + receivingDateMs +
                ", alertType='" + alertType + '\'' +
                ", params=" + params +
                '}';
    }
}
