/*
 * Holds the event object ConnectDeviceResultEvent, which carries the outcome of a device operation
 * as four strings: type, value, deviceId and authen. The three constructors fill progressively
 * more fields, and any field left out stays null unless the two-argument form sets deviceId to "".
 * Every field also has a setter, so a receiver can change an event after it is built.
 */
package com.evrerel.universalapp.smarthome.model;

public class SmartHomeDeviceTypeEventRepository {

    /**
     * 设备操作结果
     */
    public static class ConnectDeviceResultEvent {
        private String type;
        private String value;
        private String deviceId;
        private String authen;

        /**
         * Delegates with deviceId set to "" rather than null; authen stays null.
         */
        public ConnectDeviceResultEvent(String type, String value) {
            this(type, value, "");
        }

        /**
         * authen is not set here and stays null.
         */
        public ConnectDeviceResultEvent(String type, String value, String deviceId) {
            this.type = type;
            this.value = value;
            this.deviceId = deviceId;
        }

        public ConnectDeviceResultEvent(String type, String value, String deviceId, String authen) {
            this.type = type;
            this.value = value;
            this.deviceId = deviceId;
            this.authen = authen;
        }

        public String getAuthen() {
            return authen;
        }

        public String getDeviceId() {
            return deviceId;
        }

        public String getType() {
            return type;
        }

        public String getValue() {
            return value;
        }

        public void setAuthen(String authen) {
            this.authen = authen;
        }

        public void setDeviceId(String deviceId) {
            this.deviceId = deviceId;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }


}
