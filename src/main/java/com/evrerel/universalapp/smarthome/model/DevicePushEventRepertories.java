/*
 * Defines integer codes for kinds of device push events and a mutable event bean,
 * DeviceBasePushEvent. The bean carries the device id, device type, timestamp and type code, plus
 * optional sharing, rule, expiry and message fields. Each nested subclass wraps an existing base
 * event through the copy constructor and adds no state, except the online/offline variant, which
 * adds an online flag and its own device id field. A caller fills a base event first and then
 * builds the wrapper from it, so the kind is carried by the wrapper's class while type keeps the
 * copied code.
 */
package com.evrerel.universalapp.smarthome.model;

import java.io.Serializable;

public class DevicePushEventRepertories implements Serializable {
    /**
     * Codes for the type field of DeviceBasePushEvent run from 1 to 10, then 12 and 13. Nothing in
     * this class sets type from a wrapper class, so a wrapper keeps whatever code its source event
     * held.
     */
    public static final int TYPE_BIND = 1;
    public static final int TYPE_UNBIND = 2;
    public static final int TYPE_ONLINE = 3;
    public static final int TYPE_OFFLINE = 4;
    public static final int TYPE_UPDATE = 5;
    public static final int TYPE_DATA_CHANGE = 6;
    public static final int TYPE_DEVICE_SHARE = 7;
    public static final int TYPE_DEVICE_UNSHARED_BY_OWNER = 8;
    public static final int TYPE_DEVICE_REJECT_BY_FRIEND = 9;
    public static final int TYPE_NOTIFICATION_FOR_USER = 10;
    public static final int TYPE_AUTO_RULE = 12;
    public static final int TYPE_RECOMMEND_RULE = 13;

    /**
     * Plain holder with no validation: any field not passed to a constructor or setter stays null
     * for strings and 0 for numbers.
     */
    public static class DeviceBasePushEvent {

        private int type;
        private String deviceId;
        private int deviceType;
        private long timestamp;
        private int friendshipId;
        private String from;
        private String deviceName;
        private String content;
        private String ruleNum;
        private String ruleNames;
        private String expiredTime;
        private String msg;

        /**
         * Leaves every field at its default, so the event has to be built up field by field
         * through the setters.
         */
        public DeviceBasePushEvent() {

        }

        /**
         * The strings from, deviceName, content, ruleNum, ruleNames, expiredTime and msg stay
         * null, and friendshipId stays 0.
         */
        public DeviceBasePushEvent(int type, String deviceId, int deviceType, long timestamp) {
            this.type = type;
            this.deviceId = deviceId;
            this.deviceType = deviceType;
            this.timestamp = timestamp;
        }

        public DeviceBasePushEvent(int type, String deviceId, int deviceType, long timestamp, int friendshipId) {
            this.type = type;
            this.deviceId = deviceId;
            this.deviceType = deviceType;
            this.timestamp = timestamp;
            this.friendshipId = friendshipId;
        }

        /**
         * Takes content instead of a timestamp, so timestamp and friendshipId both stay 0.
         */
        public DeviceBasePushEvent(int type, String deviceId, int deviceType, String content) {
            this.type = type;
            this.deviceId = deviceId;
            this.deviceType = deviceType;
            this.content = content;
        }

        /**
         * 复制另一个推送事件的数据（msg 除外）
         */
        public DeviceBasePushEvent(DeviceBasePushEvent basePushEvent) {
            // Reads the source field by field through its getters. Since msg is not copied, each
            // wrapper built from an event starts with msg null and needs setMsg called on the
            // wrapper itself if a message is wanted. Passing null throws a NullPointerException at
            // this first read.
            type = basePushEvent.getType();
            deviceId = basePushEvent.getDeviceId();
            deviceType = basePushEvent.getDeviceType();
            timestamp = basePushEvent.getTimestamp();
            friendshipId = basePushEvent.getFriendshipId();
            from = basePushEvent.getFrom();
            deviceName = basePushEvent.getDeviceName();
            content = basePushEvent.getContent();
            ruleNum = basePushEvent.getRuleNum();
            ruleNames = basePushEvent.getRuleNames();
            expiredTime = basePushEvent.getExpiredTime();
        }

        public String getDeviceId() {
            return deviceId;
        }

        public int getDeviceType() {
            return deviceType;
        }

        public long getTimestamp() {
            return timestamp;
        }

        public int getType() {
            return type;
        }

        public void setDeviceId(String deviceId) {
            this.deviceId = deviceId;
        }

        public void setDeviceType(int deviceType) {
            this.deviceType = deviceType;
        }

        public void setTimestamp(long timestamp) {
            this.timestamp = timestamp;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setFriendshipId(int friendshipId) {
            this.friendshipId = friendshipId;
        }

        public int getFriendshipId() {
            return friendshipId;
        }

        public String getFrom() {
            return from;
        }

        public void setFrom(String from) {
            this.from = from;
        }

        public String getDeviceName() {
            return deviceName;
        }

        public void setDeviceName(String deviceName) {
            this.deviceName = deviceName;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getRuleNum() {
            return ruleNum;
        }

        public void setRuleNum(String ruleNum) {
            this.ruleNum = ruleNum;
        }

        public String getRuleNames() {
            return ruleNames;
        }

        public void setRuleNames(String ruleNames) {
            this.ruleNames = ruleNames;
        }

        @Override
        public String toString() {
            // Omits expiredTime and msg. Only deviceId is wrapped in quotes, and null fields print
            // as the word null.
            return "DeviceBasePushEvent{" + "type=" + type + ", deviceId='" + deviceId + '\'' + ", deviceType=" + deviceType + ", timestamp=" + timestamp + ", friendshipId=" + friendshipId + ", from=" + from + ", deviceName=" + deviceName + ", content=" + content + ", ruleNum=" + ruleNum + ", ruleNames=" + ruleNames + '}';
        }

        public void setExpiredTime(String expiredTime) {
            this.expiredTime = expiredTime;
        }

        public String getExpiredTime() {
            return expiredTime;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public String getMsg() {
            return msg;
        }
    }

    /**
     * This and the other single-constructor wrappers below add no fields or behaviour of their
     * own. Because they copy the source event's fields, later setter calls on the source do not
     * reach the wrapper.
     */
    public static class DeviceBindPushEvent extends DeviceBasePushEvent {

        public DeviceBindPushEvent(DeviceBasePushEvent basePushEvent) {
            super(basePushEvent);
        }
    }

    public static class DeviceUnbindPushEvent extends DeviceBasePushEvent {

        public DeviceUnbindPushEvent(DeviceBasePushEvent basePushEvent) {
            super(basePushEvent);
        }
    }

    /**
     * The online flag comes from the caller and is not derived from the copied type code.
     */
    public static class DeviceOnlineOfflinePushEvent extends DeviceBasePushEvent {
        public boolean online;
        /**
         * Public field that hides the private deviceId of the base class; the overriding
         * getDeviceId and setDeviceId below read and write this field, not the base one.
         */
        public String deviceId;

        public DeviceOnlineOfflinePushEvent(boolean online, DeviceBasePushEvent basePushEvent) {
            super(basePushEvent);

            this.online = online;
            if (basePushEvent != null) {
                // Starts this field with the same id that super already copied into the base
                // field, so the two agree until setDeviceId is called.
                this.deviceId = basePushEvent.getDeviceId();
            }
        }

        public boolean isOnline() {
            return online;
        }

        public void setOnline(boolean online) {
            this.online = online;
        }

        public String getDeviceId() {
            return deviceId;
        }

        /**
         * Changes only this subclass's field, while the base field printed by toString keeps the
         * id copied at construction. For example, after setDeviceId with a new id, getDeviceId
         * returns the new id but toString still shows the old one.
         */
        public void setDeviceId(String deviceId) {
            this.deviceId = deviceId;
        }
    }

    public static class DeviceOnlinePushEvent extends DeviceBasePushEvent {

        public DeviceOnlinePushEvent(DeviceBasePushEvent basePushEvent) {
            super(basePushEvent);
        }
    }

    public static class DeviceOfflinePushEvent extends DeviceBasePushEvent {

        public DeviceOfflinePushEvent(DeviceBasePushEvent basePushEvent) {
            super(basePushEvent);
        }
    }

    public static class DeviceUpdatePushEvent extends DeviceBasePushEvent {

        public DeviceUpdatePushEvent(DeviceBasePushEvent basePushEvent) {
            super(basePushEvent);
        }
    }

    public static class DeviceDataChangePushEvent extends DeviceBasePushEvent {

        public DeviceDataChangePushEvent(DeviceBasePushEvent basePushEvent) {
            super(basePushEvent);
        }
    }

    public static class DeviceSharePushEvent extends DeviceBasePushEvent {

        public DeviceSharePushEvent(DeviceBasePushEvent basePushEvent) {
            super(basePushEvent);
        }
    }

    public static class DeviceUnsharedByOwnerPushEvent extends DeviceBasePushEvent {

        public DeviceUnsharedByOwnerPushEvent(DeviceBasePushEvent basePushEvent) {
            super(basePushEvent);
        }
    }

    public static class DeviceRejectByFriendPushEvent extends DeviceBasePushEvent {

        public DeviceRejectByFriendPushEvent(DeviceBasePushEvent basePushEvent) {
            super(basePushEvent);
        }
    }
    /**
     * 自动规则
     */
    public static class AutoRulePushEvent extends DeviceBasePushEvent {

        public AutoRulePushEvent(DeviceBasePushEvent basePushEvent) {
            super(basePushEvent);
        }
    }


    /**
     * 通知类型推送
     */
    public static class NotificationPushEvent extends DeviceBasePushEvent {

        public NotificationPushEvent(DeviceBasePushEvent basePushEvent) {
            super(basePushEvent);
        }
    }

    /**
     * 推荐场景
     */
    public static class RecommendRulePushEvent extends DeviceBasePushEvent {

        public RecommendRulePushEvent(DeviceBasePushEvent basePushEvent) {
            super(basePushEvent);
        }
    }
}
