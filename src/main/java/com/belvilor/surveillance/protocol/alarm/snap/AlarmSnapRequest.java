/*
 * Builds the JSON body that asks for the snapshot of one alarm, identified by its id, time and
 * type, together with a client nonce. Fields are set through the setters, and toJson serializes
 * them on top of the parent's output.
 */
package com.belvilor.surveillance.protocol.alarm.snap;

import app.fileutil.LogUtils;
import app.json.ErrorCodeResult;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * alarm snap request
 *
 */
public class AlarmSnapRequest extends ErrorCodeResult {

    private String alarmId;
    private String alarmTime;
    private String alarmType;
    private String clientNonce;

    public AlarmSnapRequest(String url) {
        super(url);
    }

    public String getAlarmId() {
        return alarmId;
    }

    public String getAlarmTime() {
        return alarmTime;
    }

    public String getAlarmType() {
        return alarmType;
    }

    public String getClientNonce() {
        return clientNonce;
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

    public void setClientNonce(String clientNonce) {
        this.clientNonce = clientNonce;
    }

    @Override
    public JSONObject toJson() {
        JSONObject object = super.toJson();
        // putOpt leaves out any field that is null, while cuType is always written as 3.
        try {
            object.putOpt("alarmId", alarmId);
            object.putOpt("alarmTime", alarmTime);
            // The alarm type goes out under the key alarmGroupType, not alarmType.
            object.putOpt("alarmGroupType", alarmType);
            object.put("cuType", 0x03);
            object.putOpt("clientNonce", getClientNonce());
        } catch (JSONException e) {
            LogUtils.logException(e);
        }
        return object;
    }
}
