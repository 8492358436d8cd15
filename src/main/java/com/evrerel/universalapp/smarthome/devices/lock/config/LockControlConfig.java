/*
 * Holds the per-device-type settings for a smart lock. These cover which status keys and int
 * values stand for locked, locked from inside and secured, the keys behind the battery and signal
 * graphics, the remote-unlock key, index and password limits, the function and additional-function
 * ids, and the history parameter names. A config is built with a device type id and then filled
 * through setters. Behaviour that data alone cannot express is plugged in through
 * LockControlConfigInterface: formatting history records and building unlock params.
 * Temporary-password settings sit in a LockTemporaryPasswordConfig that is created with defaults
 * on first read.
 */
package com.evrerel.universalapp.smarthome.devices.lock.config;

import com.evrerel.universalapp.smarthome.devices.lock.model.LockHistoryItem;
import com.evrerel.universalapp.smarthome.http.model.Param;
import com.evrerel.universalapp.smarthome.http.model.base.DeviceHistoryInfo;
import com.evrerel.universalapp.smarthome.http.model.base.Property;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Serializable, so a whole config can be written out with its lists, buttons and plugged-in
 * interface; every object placed in its fields must itself be serializable, or writing fails with
 * NotSerializableException.
 */
public class LockControlConfig implements Serializable {
    /**
     * String keys for additional functions; the numeric LOCK_ADDITIONAL_FUNCTION_ ids further down
     * are separate constants and are not derived from these strings.
     */
    public static final String ADDITIONAL_FUNCTION_CUSTOMER_SERVICE = "additional.function.customer.service";
    public static final String ADDITIONAL_FUNCTION_SETUP_BUCKLE = "additional.function.setup.buckle";
    public static final String ADDITIONAL_FUNCTION_SMART_SCENE = "additional.function.smart.scene";
    public static final String ADDITIONAL_FUNCTION_USER_MANAGEMENT = "additional.function.user.management";
    public static final String ADDITIONAL_FUNCTION_USER_MANAGEMENT_NJWL = "additional.function.user.management.njwl";
    public static final String ADDITIONAL_FUNCTION_WARNING_SETUP = "additional.function.warning.setup";
    /**
     * Function type tags as strings; they are independent of the numeric LOCK_FUNCTION_ ids that
     * setLockFunctions(int[]) turns into buttons.
     */
    public static final String FUNCTION_TYPE_HISTORY = "DOOR_TYPE_CONTROL_DIARY";
    public static final String FUNCTION_TYPE_REMOTE_UNLOCK = "DOOR_TYPE_CONTROL_REMOTE";
    public static final String FUNCTION_TYPE_TEMPORARY_PASSWORD = "DOOR_TYPE_CONTROL_TemporaryPassword";
    /**
     * Numeric ids come in two groups, additional functions and functions, and the value 5 occurs
     * in both (user management and the default temporary password), so an id only has meaning
     * together with the group it came from.
     */
    public static final int LOCK_ADDITIONAL_FUNCTION_BUCKLE_SETUP = 6;
    public static final int LOCK_ADDITIONAL_FUNCTION_CUSTOMER_SERVICE = 8;
    public static final int LOCK_ADDITIONAL_FUNCTION_SMART_SCENE = 9;
    public static final int LOCK_ADDITIONAL_FUNCTION_USER_MANAGEMENT = 5;
    public static final int LOCK_ADDITIONAL_FUNCTION_WARNING_SETUP = 7;
    public static final int LOCK_FUNCTION_HISTORY = 3;
    public static final int LOCK_FUNCTION_REMOTE_UNLOCK = 1;
    public static final int LOCK_FUNCTION_SAFETY_ALARM = 4;
    public static final int LOCK_FUNCTION_TEMPORARY_PASSWORD_DEFAULT = 5;
    public static final int LOCK_FUNCTION_TEMPORARY_PASSWORD_NJWL = 2;
    /**
     * Placeholder tokens; LockTemporaryPasswordConfig.newDefault passes these exact strings as
     * format arguments, so the default SMS success tip keeps them as literal tokens in its text.
     */
    public static final String SMS_FORMAT_KEY_CELLPHONE = "{cellphone}";
    public static final String SMS_FORMAT_KEY_PASSWORD = "{password}";
    public static final String SMS_FORMAT_KEY_USERNAME = "{username}";
    /**
     * The enable and disable values are the strings "1" and "0", so they are compared with equals,
     * not against ints or booleans.
     */
    public static final String XML_PROPERTY_FINGERPRINT_UNLOCK = "fingerprint_unlock";
    public static final String XML_PROPERTY_SEND_SMS_IMMEDIATELY = "send_sms_immediately";
    public static final String XML_PROPERTY_TEMPORARY_PASSWORD_SEND_SMS_SUCCESS_TIP = "send_sms_success_tip";
    public static final String XML_PROPERTY_TEMPORARY_PASSWORD_SMS_TEMPLATE_ID = "sms_template_id";
    public static final String XML_PROPERTY_USER_MANAGEMENT = "user_management";
    public static final String XML_PROPERTY_VALUE_DISABLE = "0";
    public static final String XML_PROPERTY_VALUE_ENABLE = "1";
    private String batteryKeyForGraphicStatus;
    /**
     * Set to true in the constructor, unlike isSupportUserManagement, which starts false.
     */
    private boolean isCheckLockStatus;
    private boolean isSupportUserManagement;
    private String lockUserNicknameKey;
    private String remoteUnlockIndex;
    private String remoteUnlockKey;
    private String remoteUnlockPasswordInputTip;
    /**
     * Both password lengths start at 0 until set, and nothing in this class checks that the
     * minimum is not above the maximum.
     */
    private int remoteUnlockPasswordMaxLength;
    private int remoteUnlockPasswordMinLength;
    private String signalKeyForGraphicStatus;
    private int deviceTypeId;
    private List<LockStatus> lockStatusList;
    private List<LockFunctionButton> lockFunctions;
    private int[] lockAdditionalFunctions;
    /**
     * Left null by the constructor; getLockTemporaryPasswordConfig fills it lazily.
     */
    private LockTemporaryPasswordConfig lockTemporaryPasswordConfig;
    /**
     * Each key and int pair names a status property and the value that stands for that state; keys
     * start null and values 0 until set.
     */
    private String isLockedKey;
    private int isLockedValue;
    private String isLockFromInsideKey;
    private int isLockFromInsideValue;
    private String isLockSecureKey;
    private int isLockSecuredValue;
    private String unlockWayKey;
    private String unlockWayFingerPrintValue;
    private String fingerprintUnlockHistoryText;
    /**
     * Both history arrays start empty rather than null, and stay non-null unless a setter passes
     * null.
     */
    private String[] historyParamList;
    private String[] historyWarningParamList;
    /**
     * Null until setLockControlConfigInterface runs; nothing here supplies a default, so callers
     * must check before use.
     */
    private LockControlConfig.LockControlConfigInterface lockControlConfigInterface;

    /**
     * Only the device type id is required. The lists and arrays start empty so a fresh config can
     * be iterated at once; the keys, tips, ints and the interface remain null or zero until their
     * setters run.
     */
    public LockControlConfig(int deviceTypeId) {
        this.isCheckLockStatus = true;
        this.deviceTypeId = deviceTypeId;
        this.lockStatusList = new ArrayList();
        this.lockFunctions = new ArrayList();
        this.lockAdditionalFunctions = new int[0];
        this.historyParamList = new String[0];
        this.historyWarningParamList = new String[0];
    }

    public String getBatteryKeyForGraphicStatus() {
        return this.batteryKeyForGraphicStatus;
    }

    public int getDeviceTypeId() {
        return this.deviceTypeId;
    }

    public String getFingerprintUnlockHistoryText() {
        return this.fingerprintUnlockHistoryText;
    }

    public String[] getHistoryParamList() {
        return this.historyParamList;
    }

    public String[] getHistoryWarningParamList() {
        return this.historyWarningParamList;
    }

    public String getIsLockFromInsideKey() {
        return this.isLockFromInsideKey;
    }

    public int getIsLockFromInsideValue() {
        return this.isLockFromInsideValue;
    }

    public String getIsLockSecureKey() {
        return this.isLockSecureKey;
    }

    public int getIsLockSecuredValue() {
        return this.isLockSecuredValue;
    }

    public String getIsLockedKey() {
        return this.isLockedKey;
    }

    public int getIsLockedValue() {
        return this.isLockedValue;
    }

    public boolean getIsSupportUserManagement() {
        return this.isSupportUserManagement;
    }

    /**
     * Returns the stored array itself, so writes into it change this config; the list getters
     * below likewise return the live lists.
     */
    public int[] getLockAdditionalFunctions() {
        return this.lockAdditionalFunctions;
    }

    public LockControlConfigInterface getLockControlConfigInterface() {
        return this.lockControlConfigInterface;
    }

    public List<LockFunctionButton> getLockFunctions() {
        return this.lockFunctions;
    }

    public List<LockStatus> getLockStatusList() {
        return this.lockStatusList;
    }

    public LockTemporaryPasswordConfig getLockTemporaryPasswordConfig() {
        // Created on first read and then kept, so later reads return the same instance and changes
        // to it persist. newDefault reads a string resource through AppHost, so the first call
        // needs the application context to be available.
        if(this.lockTemporaryPasswordConfig == null) {
            this.lockTemporaryPasswordConfig = LockTemporaryPasswordConfig.newDefault();
        }

        return this.lockTemporaryPasswordConfig;
    }

    public String getLockUserNicknameKey() {
        return this.lockUserNicknameKey;
    }

    public String getRemoteUnlockIndex() {
        return this.remoteUnlockIndex;
    }

    public String getRemoteUnlockKey() {
        return this.remoteUnlockKey;
    }

    public String getRemoteUnlockPasswordInputTip() {
        return this.remoteUnlockPasswordInputTip;
    }

    public int getRemoteUnlockPasswordMaxLength() {
        return this.remoteUnlockPasswordMaxLength;
    }

    public int getRemoteUnlockPasswordMinLength() {
        return this.remoteUnlockPasswordMinLength;
    }

    public String getSignalKeyForGraphicStatus() {
        return this.signalKeyForGraphicStatus;
    }

    public String getUnlockWayFingerPrintValue() {
        return this.unlockWayFingerPrintValue;
    }

    public String getUnlockWayKey() {
        return this.unlockWayKey;
    }

    public boolean isCheckLockStatus() {
        return this.isCheckLockStatus;
    }

    public void setBatteryKeyForGraphicStatus(String batteryKeyForGraphicStatus) {
        this.batteryKeyForGraphicStatus = batteryKeyForGraphicStatus;
    }

    public void setCheckLockStatus(boolean checkLockStatus) {
        this.isCheckLockStatus = checkLockStatus;
    }

    public void setDeviceTypeId(int deviceTypeId) {
        this.deviceTypeId = deviceTypeId;
    }

    public void setFingerprintUnlockHistoryText(String fingerprintUnlockHistoryText) {
        this.fingerprintUnlockHistoryText = fingerprintUnlockHistoryText;
    }

    public void setHistoryParamList(String[] historyParamList) {
        this.historyParamList = historyParamList;
    }

    public void setHistoryWarningParamList(String[] historyParamList) {
        this.historyWarningParamList = historyParamList;
    }

    public void setIsLockFromInsideKey(String isLockFromInsideKey) {
        this.isLockFromInsideKey = isLockFromInsideKey;
    }

    public void setIsLockFromInsideValue(int isLockFromInsideValue) {
        this.isLockFromInsideValue = isLockFromInsideValue;
    }

    public void setIsLockSecureKey(String isLockSecureKey) {
        this.isLockSecureKey = isLockSecureKey;
    }

    public void setIsLockSecuredValue(int isLockSecuredValue) {
        this.isLockSecuredValue = isLockSecuredValue;
    }

    public void setIsLockedKey(String isLockedKey) {
        this.isLockedKey = isLockedKey;
    }

    /**
     * Sets the locked key and its value in one call; for example setIsLockedParam(k, 1) leaves
     * getIsLockedKey() equal to k and getIsLockedValue() equal to 1.
     */
    public void setIsLockedParam(String key, int value) {
        this.setIsLockedKey(key);
        this.setIsLockedValue(value);
    }

    public void setIsLockedValue(int isLockedValue) {
        this.isLockedValue = isLockedValue;
    }

    public void setIsSupportUserManagement(boolean isSupportUserManagement) {
        this.isSupportUserManagement = isSupportUserManagement;
    }

    public void setLockAdditionalFunctions(int[] lockAdditionalFunctions) {
        this.lockAdditionalFunctions = lockAdditionalFunctions;
    }

    public void setLockControlConfigInterface(LockControlConfigInterface lockControlConfigInterface) {
        this.lockControlConfigInterface = lockControlConfigInterface;
    }

    /**
     * Stores the given list itself, not a copy.
     */
    public void setLockFunctions(List<LockFunctionButton> lockFunctions) {
        this.lockFunctions = lockFunctions;
    }

    /**
     * Replaces the current list rather than extending it, with one unnamed button per id in array
     * order, keeping duplicates. For example {1, 3, 3} gives three buttons with ids 1, 3 and 3 and
     * empty names. An empty array clears the list, and a null array throws NullPointerException at
     * the length read.
     */
    public void setLockFunctions(int[] lockFunctionIds) {
        List<LockFunctionButton> list = new ArrayList<LockControlConfig.LockFunctionButton>();
        int count = lockFunctionIds.length;

        for(int index = 0; index < count; ++index) {
            Integer functionId = Integer.valueOf(lockFunctionIds[index]);
            list.add(new LockFunctionButton(functionId.intValue()));
        }

        this.setLockFunctions(list);
    }

    public void setLockStatusList(List<LockStatus> lockStatusList) {
        this.lockStatusList = lockStatusList;
    }

    public void setLockTemporaryPasswordConfig(LockTemporaryPasswordConfig lockTemporaryPasswordConfig) {
        this.lockTemporaryPasswordConfig = lockTemporaryPasswordConfig;
    }

    public void setLockUserNicknameKey(String lockUserNicknameKey) {
        this.lockUserNicknameKey = lockUserNicknameKey;
    }

    public void setRemoteUnlockIndex(String remoteUnlockIndex) {
        this.remoteUnlockIndex = remoteUnlockIndex;
    }

    public void setRemoteUnlockKey(String remoteUnlockKey) {
        this.remoteUnlockKey = remoteUnlockKey;
    }

    public void setRemoteUnlockPasswordInputTip(String remoteUnlockPasswordInputTip) {
        this.remoteUnlockPasswordInputTip = remoteUnlockPasswordInputTip;
    }

    public void setRemoteUnlockPasswordMaxLength(int remoteUnlockPasswordMaxLength) {
        this.remoteUnlockPasswordMaxLength = remoteUnlockPasswordMaxLength;
    }

    public void setRemoteUnlockPasswordMinLength(int remoteUnlockPasswordMinLength) {
        this.remoteUnlockPasswordMinLength = remoteUnlockPasswordMinLength;
    }

    public void setSignalKeyForGraphicStatus(String signalKeyForGraphicStatus) {
        this.signalKeyForGraphicStatus = signalKeyForGraphicStatus;
    }

    public void setUnlockWayFingerPrintValue(String unlockWayFingerPrintValue) {
        this.unlockWayFingerPrintValue = unlockWayFingerPrintValue;
    }

    public void setUnlockWayKey(String unlockWayKey) {
        this.unlockWayKey = unlockWayKey;
    }

    /**
     * Device-specific hooks; extends Serializable so an implementation can be held in this
     * serializable config. formatHistoryInfos maps raw history records of a given type, together
     * with properties, to LockHistoryItem entries, and getUnlockParams builds request params from
     * a password.
     */
    public interface LockControlConfigInterface extends Serializable {
        List<LockHistoryItem> formatHistoryInfos(int type, List<DeviceHistoryInfo> historyInfos, List<Property> properties);

        List<Param> getUnlockParams(String password);
    }

    /**
     * A function entry made of an id and a display name; the one-argument constructor gives an
     * empty name rather than null.
     */
    public static class LockFunctionButton implements Serializable {
        private int functionId;
        private String functionName;

        public LockFunctionButton(int functionId) {
            this(functionId, "");
        }

        public LockFunctionButton(int functionId, String functionName) {
            this.functionId = functionId;
            this.functionName = functionName;
        }

        public int getFunctionId() {
            return this.functionId;
        }

        public String getFunctionName() {
            return this.functionName;
        }

        public void setFunctionId(int functionId) {
            this.functionId = functionId;
        }

        public void setFunctionName(String functionName) {
            this.functionName = functionName;
        }
    }
}
