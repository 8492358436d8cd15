/*
 * Holds lock display settings plus history and function definitions, filled through setters that
 * take raw strings and split them into arrays. Descriptions are split on '|', while values, image
 * URLs and levels are split on ','. Every array field starts as an empty array and is only ever
 * replaced by a split result, so the array getters never return null. LockHistoryParam turns its
 * level codes into display levels and flags warnings. LockFunctionParam carries one function
 * button's label, type and two image URLs.
 */
package com.evrerel.universalapp.smarthome.devices.lock.model;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class LockControlXmlParam implements Serializable {
    private String voltageStatusParam;
    /**
     * The empty-array defaults let callers iterate over an array or read its length before any
     * setter has run.
     */
    private String[] voltageStatusValue = new String[0];
    private String[] voltageStatusDesc = new String[0];

    private String lockStatusParam;
    private String[] lockStatusValue = new String[0];
    private String[] lockStatusDesc = new String[0];
    private String[] lockStatusImgUrl = new String[0];  // 门锁所有状态 background img

    private String ioTsimIDParam;
    private String batteryLevelParam;
    /**
     * Stays 0 until setMaxTemporaryPasswordSets runs, and that setter falls back to 3 on bad
     * input.
     */
    private int maxTemporaryPasswordSets;
    private String batteryLevelLabel;

    private List<LockHistoryParam> lockHistoryParamList = new ArrayList<>();  // 历史事件栏
    private List<LockFunctionParam> lockFunctionList = new ArrayList<>();  // 功能栏

    /**
     * One history parameter: the raw values, their texts, their display levels, and whether any
     * level marks a warning.
     */
    public static class LockHistoryParam implements Serializable {
        private String paramName;//历史记录参数名
        private String[] paramValue = new String[0];//历史记录参数值集合
        private String[] paramDesc = new String[0];//对应上述 ValueSet
        private int[] paramLevel = new int[0];//对应上述 ValueSet
        private boolean isWarningParam = false;//是否含有报警信息

        public String[] getParamDesc() {
            return paramDesc;
        }

        public int[] getParamLevel() {
            return paramLevel;
        }

        public String getParamName() {
            return paramName;
        }

        public String[] getParamValue() {
            return paramValue;
        }

        public boolean isWarningParam() {
            return isWarningParam;
        }

        public void setParamDesc(String paramDesc) {
            if (!TextUtils.isEmpty(paramDesc)) {
                // split takes a regex, so the pipe must be escaped. An unescaped "|" matches the
                // empty string and would split between every character.
                this.paramDesc = paramDesc.split("\\|");
            }
        }

        public void setParamLevel(String paramLevel) {
            if (!TextUtils.isEmpty(paramLevel)) {

                // Example: "0,2,1" gives paramLevel [3, 5, 4] and sets isWarningParam, because the
                // second token maps to 5.
                String[] levels = paramLevel.split(",");
                this.paramLevel = new int[levels.length];

                int i = 0;
                for (String level : levels) {
                    // "1" -> 4, "2" -> 5 (报警), 其他 -> 3
                    int levelType = 3;
                    // Tokens are matched exactly, so " 2" or "02" falls to the default 3.
                    switch (level) {
                        case "2":
                            levelType = 5;
                            break;
                        case "1":
                            levelType = 4;
                            break;
                        default:
                            break;
                    }
                    this.paramLevel[i++] = levelType;
                    // The flag is only ever set to true here, so a later call whose levels contain
                    // no "2" does not clear it.
                    if (!isWarningParam && levelType == 5) {
                        isWarningParam = true;
                    }
                }
            }
        }

        public void setParamName(String paramName) {
            this.paramName = paramName;
        }

        public void setParamValue(String paramValue) {
            if (!TextUtils.isEmpty(paramValue)) {
                // An empty or null string keeps the previous array. String.split also drops
                // trailing empty tokens, so "a,b," yields two values, not three.
                this.paramValue = paramValue.split(",");
            }
        }
    }

    /**
     * Plain holder with no parsing; all four fields stay null until they are set.
     */
    public static class LockFunctionParam implements Serializable {
        private String doorButtonNorImg;//按钮正常状态下img的url
        private String doorButtonDisImg;//按钮不可用状态下img的url
        private String doorButtonLabel;//功能按钮的label
        private String doorButtonType;//功能按钮的类型

        public String getDoorButtonDisImg() {
            return doorButtonDisImg;
        }

        public String getDoorButtonLabel() {
            return doorButtonLabel;
        }

        public String getDoorButtonNorImg() {
            return doorButtonNorImg;
        }

        public String getDoorButtonType() {
            return doorButtonType;
        }

        public void setDoorButtonDisImg(String doorButtonDisImg) {
            this.doorButtonDisImg = doorButtonDisImg;
        }

        public void setDoorButtonLabel(String doorButtonLabel) {
            this.doorButtonLabel = doorButtonLabel;
        }

        public void setDoorButtonNorImg(String doorButtonNorImg) {
            this.doorButtonNorImg = doorButtonNorImg;
        }

        public void setDoorButtonType(String doorButtonType) {
            this.doorButtonType = doorButtonType;
        }
    }

    public String getBatteryLevelLabel() {
        return batteryLevelLabel;
    }

    public String getBatteryLevelParam() {
        return batteryLevelParam;
    }

    public String getIoTsimIDParam() {
        return ioTsimIDParam;
    }

    /**
     * Returns the stored list itself, so any change a caller makes to it changes this object.
     */
    public List<LockFunctionParam> getLockFunctionList() {
        return lockFunctionList;
    }

    public List<LockHistoryParam> getLockHistoryParamList() {
        return lockHistoryParamList;
    }

    public String[] getLockStatusDesc() {
        return lockStatusDesc;
    }

    public String[] getLockStatusImgUrl() {
        return lockStatusImgUrl;
    }

    public String getLockStatusParam() {
        return lockStatusParam;
    }

    public String[] getLockStatusValue() {
        return lockStatusValue;
    }

    public int getMaxTemporaryPasswordSets() {
        return maxTemporaryPasswordSets;
    }

    public String[] getVoltageStatusDesc() {
        return voltageStatusDesc;
    }

    public String getVoltageStatusParam() {
        return voltageStatusParam;
    }

    public String[] getVoltageStatusValue() {
        return voltageStatusValue;
    }

    public void setBatteryLevelLabel(String batteryLevelLabel) {
        this.batteryLevelLabel = batteryLevelLabel;
    }

    public void setBatteryLevelParam(String batteryLevelParam) {
        this.batteryLevelParam = batteryLevelParam;
    }

    public void setIoTsimIDParam(String ioTsimIDParam) {
        this.ioTsimIDParam = ioTsimIDParam;
    }

    /**
     * Replaces the list reference outright, so passing null makes getLockFunctionList return null.
     */
    public void setLockFunctionList(List<LockFunctionParam> lockFunctionList) {
        this.lockFunctionList = lockFunctionList;
    }

    public void setLockHistoryParamList(List<LockHistoryParam> lockHistoryParamList) {
        this.lockHistoryParamList = lockHistoryParamList;
    }

    public void setLockStatusDesc(String lockStatusDesc) {
        if (!TextUtils.isEmpty(lockStatusDesc)) {
            // Status descriptions are split on the escaped pipe, unlike lockStatusValue and
            // lockStatusImgUrl, which are split on commas.
            this.lockStatusDesc = lockStatusDesc.split("\\|");
        }
    }

    public void setLockStatusImgUrl(String lockStatusImgUrl) {
        if (!TextUtils.isEmpty(lockStatusImgUrl)) {
            this.lockStatusImgUrl  = lockStatusImgUrl.split(",");
        }
    }

    public void setLockStatusParam(String lockStatusParam) {
        this.lockStatusParam = lockStatusParam;
    }

    public void setLockStatusValue(String lockStatusValue) {
        if (!TextUtils.isEmpty(lockStatusValue)) {
            this.lockStatusValue = lockStatusValue.split(",");
        }
    }

    /**
     * Parses a decimal string. Null, empty or non-numeric input such as "abc" is caught and the
     * count becomes 3, while "5" gives 5.
     */
    public void setMaxTemporaryPasswordSets(String maxTemporaryPasswordSets) {
        try {
            this.maxTemporaryPasswordSets = Integer.parseInt(maxTemporaryPasswordSets);
        } catch (Exception e) {
            e.printStackTrace();
            this.maxTemporaryPasswordSets = 3;
        }
    }

    public void setVoltageStatusDesc(String voltageStatusDesc) {
        if (!TextUtils.isEmpty(voltageStatusDesc)) {
            // Voltage descriptions are split on '|' and voltage values on ',', so a description
            // can contain commas without shifting the split.
            this.voltageStatusDesc = voltageStatusDesc.split("\\|");
        }
    }

    public void setVoltageStatusParam(String voltageStatusParam) {
        this.voltageStatusParam = voltageStatusParam;
    }

    public void setVoltageStatusValue(String voltageStatusValue) {
        if (!TextUtils.isEmpty(voltageStatusValue)) {
            this.voltageStatusValue = voltageStatusValue.split(",");
        }
    }
}
