/*
 * Holds one device's data as flat settable fields: identity strings, numeric status values, a bind
 * time and nested lists of alarms, unlock history, function config and cached entries. Nothing is
 * initialised, so numbers read 0, the boolean reads false, and objects and lists read null until
 * their setters run. Getters and setters pass objects and lists by reference, with no copying or
 * validation, so the same list can be shared between this object and the code that set it.
 */
package com.evrerel.universalapp.smarthome.hjkh.data;

import java.util.List;

public class DeviceBinded {

    /**
     * bindTime is the only long field; the other numeric fields are ints.
     */
    private long bindTime;
    private int macClass;
    private int cloud_status;
    private int enc_flag;
    private String mac_image;
    /**
     * mac_status is a String, while alarm_status, cloud_status, family_status and standby_status
     * are ints, so compare each with its own type.
     */
    private String mac_status;
    private int elect;
    private int alarm_status;
    /**
     * prefixMacModel is stored separately from mac_model and is not derived from it here.
     */
    private String prefixMacModel;
    private String mac_type;
    private String share_uid;
    private int unread_alarm_count;
    private String mac_id;
    private String mac_model;
    private String mac_name;
    /**
     * Defaults to false when never set; its getter uses the is prefix rather than get.
     */
    private boolean ptz_support;
    /**
     * remind is a nested RemindListResult object, not a list, and stays null until set.
     */
    private RemindListResult remind;
    private List<BindedDeviceConfigModel> functionConfig;
    private List<RecentAlarmEntity> recent_alarms;
    private List<RecentUnlockMsgEntity> recent_unlock_history;
    private String h5Url;
    private int family_status;
    private int standby_status;
    private int lock_elect;
    private String play_time;
    /**
     * Like the other three lists, this may be null; callers should check before iterating.
     */
    private List<AlarmAndLockModel> cache_alarm_list;

    public int getAlarm_status() {
        return alarm_status;
    }

    public long getBindTime() {
        return bindTime;
    }

    /**
     * Returns the stored list itself, so adding or removing items through it changes this object;
     * the other list getters behave the same way.
     */
    public List<AlarmAndLockModel> getCache_alarm_list() {
        return cache_alarm_list;
    }

    public int getCloud_status() {
        return cloud_status;
    }

    public int getElect() {
        return elect;
    }

    public int getEnc_flag() {
        return enc_flag;
    }

    public int getFamily_status() {
        return family_status;
    }

    public List<BindedDeviceConfigModel> getFunctionConfig() {
        return functionConfig;
    }

    public String getH5Url() {
        return h5Url;
    }

    public int getLock_elect() {
        return lock_elect;
    }

    public int getMacClass() {
        return macClass;
    }

    public String getMac_id() {
        return mac_id;
    }

    public String getMac_image() {
        return mac_image;
    }

    public String getMac_model() {
        return mac_model;
    }

    public String getMac_name() {
        return mac_name;
    }

    public String getMac_status() {
        return mac_status;
    }

    public String getMac_type() {
        return mac_type;
    }

    public String getPlay_time() {
        return play_time;
    }

    public String getPrefixMacModel() {
        return prefixMacModel;
    }

    public List<RecentAlarmEntity> getRecent_alarms() {
        return recent_alarms;
    }

    public List<RecentUnlockMsgEntity> getRecent_unlock_history() {
        return recent_unlock_history;
    }

    public RemindListResult getRemind() {
        return remind;
    }

    public String getShare_uid() {
        return share_uid;
    }

    public int getStandby_status() {
        return standby_status;
    }

    public int getUnread_alarm_count() {
        return unread_alarm_count;
    }

    public boolean isPtz_support() {
        return ptz_support;
    }

    public void setAlarm_status(int alarm_status) {
        this.alarm_status = alarm_status;
    }

    public void setBindTime(long bindTime) {
        this.bindTime = bindTime;
    }

    /**
     * Keeps the caller's list by reference, so later changes to that list show up here.
     */
    public void setCache_alarm_list(List<AlarmAndLockModel> cache_alarm_list) {
        this.cache_alarm_list = cache_alarm_list;
    }

    public void setCloud_status(int cloud_status) {
        this.cloud_status = cloud_status;
    }

    public void setElect(int elect) {
        this.elect = elect;
    }

    public void setEnc_flag(int enc_flag) {
        this.enc_flag = enc_flag;
    }

    public void setFamily_status(int family_status) {
        this.family_status = family_status;
    }

    public void setFunctionConfig(List<BindedDeviceConfigModel> functionConfig) {
        this.functionConfig = functionConfig;
    }

    public void setH5Url(String h5Url) {
        this.h5Url = h5Url;
    }

    public void setLock_elect(int lock_elect) {
        this.lock_elect = lock_elect;
    }

    public void setMacClass(int macClass) {
        this.macClass = macClass;
    }

    public void setMac_id(String mac_id) {
        this.mac_id = mac_id;
    }

    public void setMac_image(String mac_image) {
        this.mac_image = mac_image;
    }

    public void setMac_model(String mac_model) {
        this.mac_model = mac_model;
    }

    public void setMac_name(String mac_name) {
        this.mac_name = mac_name;
    }

    public void setMac_status(String mac_status) {
        this.mac_status = mac_status;
    }

    public void setMac_type(String mac_type) {
        this.mac_type = mac_type;
    }

    public void setPlay_time(String play_time) {
        this.play_time = play_time;
    }

    public void setPrefixMacModel(String prefixMacModel) {
        this.prefixMacModel = prefixMacModel;
    }

    public void setPtz_support(boolean ptz_support) {
        this.ptz_support = ptz_support;
    }

    public void setRecent_alarms(List<RecentAlarmEntity> recent_alarms) {
        this.recent_alarms = recent_alarms;
    }

    public void setRecent_unlock_history(List<RecentUnlockMsgEntity> recent_unlock_history) {
        this.recent_unlock_history = recent_unlock_history;
    }

    public void setRemind(RemindListResult remind) {
        this.remind = remind;
    }

    public void setShare_uid(String share_uid) {
        this.share_uid = share_uid;
    }

    public void setStandby_status(int standby_status) {
        this.standby_status = standby_status;
    }

    public void setUnread_alarm_count(int unread_alarm_count) {
        this.unread_alarm_count = unread_alarm_count;
    }
}
