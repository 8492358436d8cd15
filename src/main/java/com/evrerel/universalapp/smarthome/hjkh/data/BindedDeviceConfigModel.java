/*
 * Describes one function of a bound device: its ID, display name, switch key and whether it must
 * be bought. The string constants give named values for function IDs. The Parcel constructor and
 * writeToParcel must stay in the same field order, and the boolean travels as a single byte.
 */
package com.evrerel.universalapp.smarthome.hjkh.data;

import android.os.Parcel;
import android.os.Parcelable;

public class BindedDeviceConfigModel implements Parcelable {

    /**
     * 北向 Function ID
     */
    public static final String  MUSIC               = "3";
    /**
     * The IDs are Strings and are not declared in numeric order, so compare them with equals
     * rather than ==.
     */
    public static final String  REMIND              = "2";
    public static final String  CLOUD_MANAGE        = "1";
    public static final String  MSG_CALL_SERVICE    = "6";
    public static final String  CRY_DETECTION       = "4";
    public static final String  FAMILY_DETECTION    = "5";
    public static final String  CAMERA_SWITCH       = "11";
    public static final String  MOVE_DETECTION      = "9";
    public static final String  VOICE_DETECTION     = "10";
    public static final String  CLOUD_STORE         = "7";
    public static final String  STRANGER_DETECTION  = "8";
    public static final String  VOICE_INTERCOM      = "14";
    public static final String  MOVE_TRACKING       = "13";
    public static final String  NETWORK_SETTING     = "12";
    public static final String  UNLOCK_RECORD       = "15";
    public static final String  LOCK_TEMP_PASSWORD  = "16";
    /**
     * Several IDs are not defined here (17, 22, 25 to 27, 29 to 31), so the list is not a
     * continuous range.
     */
    public static final String  LOCK_MOTION_DETECT_NOTIFY  = "18";  // 移动侦测通知
    public static final String  UNLOCK_SUCCESS_NOTIFY   = "19"; // 解锁成功通知
    public static final String  ILLEGAL_UNLOCK_NOTIFY   = "20"; // 非法操作与胁迫报警通知
    public static final String LOCK_CLOUD_STORE = "21";
    public static final String LOCK_MEMBER_MANAGE = "23";
    public static final String CLOUD_INTERCOM = "24";
    public static final String VOICE_MESSAGE = "32";
    public static final String FORCE_UNLOCK_ALARM  = "33";  // 胁迫报警
    public static final String P2P_ENABLE  = "28";  // 是否支持P2P功能app开关
    
    private String functionId;
    private String functionName;
    private String switchKey;
    private boolean needBuy;


    /**
     * The read order is functionId, functionName, needBuy, switchKey. This differs from the field
     * declaration order but matches writeToParcel, and the two must change together.
     */
    public BindedDeviceConfigModel(Parcel in) {
        functionId = in.readString();
        functionName = in.readString();
        // Any non-zero byte counts as true. writeToParcel only ever writes 1 or 0.
        needBuy = in.readByte() != 0;
        switchKey = in.readString();
    }

    public static final Creator<BindedDeviceConfigModel> CREATOR = new Creator<BindedDeviceConfigModel>() {
        @Override
        public BindedDeviceConfigModel createFromParcel(Parcel in) {
            return new BindedDeviceConfigModel(in);
        }

        @Override
        public BindedDeviceConfigModel[] newArray(int size) {
            return new BindedDeviceConfigModel[size];
        }
    };

    /**
     * Leaves the three strings null and needBuy false until the setters run.
     */
    public BindedDeviceConfigModel() {
        
    }

    public String getFunctionId() {
        return functionId;
    }

    public String getFunctionName() {
        return functionName;
    }

    public String getSwitchKey() {
        return switchKey;
    }

    public boolean isNeedBuy() {
        return needBuy;
    }

    public void setFunctionId(String functionId) {
        this.functionId = functionId;
    }

    public void setFunctionName(String functionName) {
        this.functionName = functionName;
    }

    public void setNeedBuy(boolean needBuy) {
        this.needBuy = needBuy;
    }

    public void setSwitchKey(String switchKey) {
        this.switchKey = switchKey;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(functionId);
        dest.writeString(functionName);
        // A boolean has no direct Parcel write here, so it is packed into one byte. For example,
        // needBuy true is written as 1 and read back as true.
        dest.writeByte((byte) (needBuy ? 1 : 0));
        dest.writeString(switchKey);
    }
}
