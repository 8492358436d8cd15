/*
 * Model of one alarm record that is filled from a server JSON object, written back to JSON, and
 * sorted by time. parseFrom and toJson use the same keys. The confirmed flag is held as a boolean
 * but exchanged as confirmState 1 or 0. getId exposes the alarm id for UniqueInfo, and compareTo
 * orders records by their alarmTime text, latest first.
 */
package com.belvilor.surveillance.protocol.alarm;

import app.fileutil.LogUtils;
import app.model.json.JsonBean;
import app.netutil.StringUtils;

import com.belvilor.base.resource.UniqueInfo;

import org.json.JSONException;
import org.json.JSONObject;

/***************************************************
 * 功能描述：告警记录的结构
 *
 *
 ***************************************************/
public class AlarmInfo extends JsonBean implements UniqueInfo, Comparable<AlarmInfo> {

    /**
     * Values of checkState: 0 means not checked, 1 means marked wrong and 2 means marked right.
     * AlarmCheckRequest sends 1 or 2 as checkResult.
     */
    public static final int ALARM_CHECK_NO = 0;
    public static final int ALARM_CHECK_RESULT_ERROR = 1;
    public static final int ALARM_CHECK_RESULT_TRUE = 2;

    /**
     * 告警id
     */
    private String alarmId;
    /**
     * 告警设备id
     */
    private String alarmDevId;
    /**
     * 告警类型
     */
    private String alarmType;
    /**
     * 告警时间
     */
    private String alarmTime;
    /**
     * 清除时间
     */
    private String clearTime;
    /**
     * 告警状态
     */
    private String alarmState;
    /**
     * 附加信息
     */
    private String addition;
    /**
     * 告警等级
     */
    private int alarmLevel;
    /**
     * 告警等级名称
     */
    private String alarmLevelName;
    /**
     * 确认状态
     */
    private boolean isConfirm;

    /**
     * 告警核对状态
     */
    private int checkState;

    /**
     * 告警缩略图路径
     */
    private String alarmPic;

    public String getAddition() {
        return addition;
    }

    public String getAlarmDevId() {
        return alarmDevId;
    }

    public String getAlarmId() {
        return alarmId;
    }

    public int getAlarmLevel() {
        return alarmLevel;
    }

    public String getAlarmPic() {
        return alarmPic;
    }

    public void setAlarmPic(String alarmPic) {
        this.alarmPic = alarmPic;
    }

    public int getCheckState() {
        return checkState;
    }

    public void setCheckState(int checkState) {
        this.checkState = checkState;
    }

    public String getAlarmLevelName() {
        return alarmLevelName;
    }

    public String getAlarmState() {
        return alarmState;
    }

    public String getAlarmTime() {
        // Returns "" in place of null, so toJson always writes an alarmTime key.
        if (alarmTime == null) {
            return "";
        }
        return alarmTime;
    }

    public String getAlarmType() {
        return alarmType;
    }

    public String getClearTime() {
        return clearTime;
    }


    public boolean isIntelligent() {
        // A null or empty type is never intelligent. Otherwise the type only needs to contain
        // ALARM_AI somewhere, not necessarily at the start.
        if (StringUtils.isEmpty(alarmType)) {
            return false;
        }

        return alarmType.contains("ALARM_AI");
    }

    public boolean isConfirm() {
        return isConfirm;
    }

    @Override
    public void parseFrom(JSONObject data) {
        super.parseFrom(data);

        // The base class parses first, and a null object then leaves every field as it was.
        if (data == null) {
            return;
        }

        // optString gives "" for a missing key, so parsed string fields are empty rather than
        // null, and optInt gives 0.
        setAlarmId(data.optString("alarmId"));
        setAlarmDevId(data.optString("alarmDevId"));
        setAlarmType(data.optString("alarmType"));
        setAlarmTime(data.optString("alarmTime"));
        setClearTime(data.optString("clearTime"));
        setAlarmState(data.optString("alarmState"));
        // Only confirmState 1 counts as confirmed, so 0, 2 or a missing key all give false.
        setConfirm(data.optInt("confirmState") == 1);
        setAddition(data.optString("addition"));
        setAlarmLevel(data.optInt("alarmLevel"));
        setAlarmLevelName(data.optString("alarmLevelName"));
        setCheckState(data.optInt("checkState"));
        setAlarmPic(data.optString("alarmPic"));
    }

    public void setAddition(String addition) {
        this.addition = addition;
    }

    public void setAlarmDevId(String alarmDevId) {
        this.alarmDevId = alarmDevId;
    }

    public void setAlarmId(String alarmId) {
        this.alarmId = alarmId;
    }

    public void setAlarmLevel(int alarmLevel) {
        this.alarmLevel = alarmLevel;
    }

    public void setAlarmLevelName(String alarmLevelName) {
        this.alarmLevelName = alarmLevelName;
    }

    public void setAlarmState(String alarmState) {
        this.alarmState = alarmState;
    }

    public void setAlarmTime(String alarmTime) {
        this.alarmTime = alarmTime;
    }

    public void setAlarmType(String alarmType) {
        this.alarmType = alarmType;
    }

    public void setClearTime(String clearTime) {
        this.clearTime = clearTime;
    }

    public void setConfirm(boolean isConfirm) {
        this.isConfirm = isConfirm;
    }

    @Override
    public JSONObject toJson() {
        JSONObject json = super.toJson();

        try {
            json.putOpt("alarmId", getAlarmId());
            json.putOpt("alarmDevId", getAlarmDevId());
            // alarmType goes through put rather than putOpt, and a null type leaves no alarmType
            // key either way.
            json.put("alarmType", getAlarmType());
            json.putOpt("alarmTime", getAlarmTime());
            json.putOpt("clearTime", getClearTime());
            json.putOpt("alarmState", getAlarmState());
            json.putOpt("addition", getAddition());
            json.putOpt("alarmLevel", getAlarmLevel());
            // Written back as 1 or 0, the same encoding that parseFrom reads.
            json.put("confirmState", isConfirm() ? 1 : 0);
            json.putOpt("alarmLevelName", getAlarmLevelName());
            json.put("checkState", getCheckState());
            json.putOpt("alarmPic", getAlarmPic());
        } catch (JSONException e) {
            LogUtils.logException(e);
        }

        return json;
    }

    @Override
    public String getId() {
        return alarmId;
    }

    @Override
    public int compareTo(AlarmInfo alarmInfo) {
        // String.valueOf turns a null time into the text "null", so a missing time does not throw
        // here.
        String currDate = String.valueOf(alarmTime);
        String otherDate = String.valueOf(alarmInfo.alarmTime);
        // The arguments are reversed to sort descending by plain text order. If this time is "10"
        // and the other is "09", "09".compareTo("10") is negative, so this record sorts first.
        // Text order matches time order when all times share one fixed-width format.
        int compare = otherDate.compareTo(currDate);
        return compare;
    }
}
