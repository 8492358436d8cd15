/*
 * Describes one smart lock device: its id, name, online value and product id, plus a list of
 * configuration entries. Each ConfigBean holds a phone string, an int status, a string
 * switchStatus and an int time. The javadoc gives the field layout with sample values. Neither
 * class declares a serialVersionUID, so Java serialization derives one from each class's fields.
 */
package com.zenritor.community.bean.remote.rsp;

import java.io.Serializable;
import java.util.List;

public class SmartLockDeviceRsp implements Serializable {

    /**
     * configDatas : [{"assertPhone":"11111111111","status":0,"switchStatus":"0","time":0}]
     * deviceId : 1111111111
     * deviceName :
     * online : 1
     * productId : 1111111111
     */

    private String deviceId;
    private String deviceName;
    /**
     * Online status is kept as an int, with 1 shown in the sample above. No code here interprets
     * the value.
     */
    private int online;
    private String productId;
    /**
     * Stays null until set, so callers must check before iterating. The sample shows a single
     * entry.
     */
    private List<ConfigBean> configDatas;

    public List<ConfigBean> getConfigDatas() {
        return configDatas;
    }

    public void setConfigDatas(List<ConfigBean> configDatas) {
        this.configDatas = configDatas;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public int getOnline() {
        return online;
    }

    public void setOnline(int online) {
        this.online = online;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    /**
     * One configuration entry of the lock. It is serializable so it can travel with the enclosing
     * device object.
     */
    public static class ConfigBean implements Serializable {
        /**
         * assertPhone : 11111111111
         * status : 0
         * switchStatus : 0
         * time : 0
         */

        private String assertPhone;
        private int status;
        /**
         * Kept as a String even though the sibling status is an int. The sample shows "0" here
         * against 0 for status, so the two must not be compared directly.
         */
        private String switchStatus;
        /**
         * Stored as a plain int with no unit or conversion applied here. The sample value is 0.
         */
        private int time;

        public String getAssertPhone() {
            return assertPhone;
        }

        public void setAssertPhone(String assertPhone) {
            this.assertPhone = assertPhone;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getSwitchStatus() {
            return switchStatus;
        }

        public void setSwitchStatus(String switchStatus) {
            this.switchStatus = switchStatus;
        }

        public int getTime() {
            return time;
        }

        public void setTime(int time) {
            this.time = time;
        }
    }
}
