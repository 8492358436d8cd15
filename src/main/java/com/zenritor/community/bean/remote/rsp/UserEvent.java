/*
 * Records one user action together with the device, app and account context it happened in, and
 * keeps the action details as a fastjson JSONObject. transform builds an instance from an
 * UploadUserEvent and parses that object's business text into the JSONObject. toMap goes the other
 * way: it serializes the instance fields with Gson and passes the JSON to BaseReq.toTextMap to get
 * a string-to-string map. isValid uses userType to choose which ids must be nonzero before an
 * event counts as valid.
 */
package com.zenritor.community.bean.remote.rsp;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.zenritor.community.bean.remote.req.BaseReq;
import com.zenritor.community.bean.remote.req.UploadUserEvent;

import java.io.Serializable;
import java.util.HashMap;

public class UserEvent implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * 主键
     */
    private String eventId;

    /**
     * 事件发生时间
     */
    private String eventTime;

    /**
     * 当前选中的房屋
     */
    private long houseUuid;

    /**
     * 当前选中的社区
     */
    private long communityUuid;

    /**
     * 当前登录用户ID
     */
    private long userId;

    /**
     * 当前登录用户权限，@see UserType
     */
    private int userType;

    /**
     * 设备型号
     */
    private String build;


    /** APP下载渠道 */
    private String channel;

    /**
     * 制造商
     */
    private String model;

    /**
     * 硬件编码
     * */
    private String region;

    /**
     * Android版本
     */
    private String system;

    /**
     * APP当前版本
     */
    private String version;

    /**
     * 手机号码
     */
    private String mobile;

    /**
     * 用户行为对象，是JSON格式字符串
     */
    private JSONObject business;

    /**
     * Leaves every field at null or 0. That makes userType 0, so triggerByOwner returns true until
     * setUserType is called.
     */
    public UserEvent() { }

    /**
     * Copies the device, app, event and id fields one at a time. userId and userType are not
     * copied, so the result keeps userId 0 and userType 0, the value that triggerByOwner treats as
     * an owner.
     */
    @SuppressWarnings("ConstantConditions")
    public static UserEvent transform(UploadUserEvent uploadUserEvent) {
        UserEvent userEvent = new UserEvent();
        // TextUtils.isEmpty is true for both null and "", so either one gives a null business. Any
        // other text goes to JSON.parseObject, which throws if the text is not a valid JSON
        // object.
        userEvent.setBusiness(TextUtils.isEmpty(uploadUserEvent.getBusiness())
                ? null : JSON.parseObject(uploadUserEvent.getBusiness()));
        userEvent.build = uploadUserEvent.getBuild();
        userEvent.channel = uploadUserEvent.getChannel();
        userEvent.communityUuid = uploadUserEvent.getCommunityUuid();
        userEvent.eventId = uploadUserEvent.getEventId();
        userEvent.eventTime = uploadUserEvent.getEventTime();
        userEvent.houseUuid = uploadUserEvent.getHouseUuid();
        userEvent.mobile = uploadUserEvent.getMobile();
        userEvent.model = uploadUserEvent.getModel();
        userEvent.region = uploadUserEvent.getRegion();
        userEvent.system = uploadUserEvent.getSystem();
        userEvent.version = uploadUserEvent.getVersion();
        return userEvent;
    }
    /**
     * Only userType 0 counts as an owner, and isValid uses this to pick its rule. With userType 0,
     * houseUuid 0 and communityUuid 7, the event is invalid. With userType 1 and the same ids it
     * is valid, because the non-owner rule checks only communityUuid. In isValid, && binds tighter
     * than ||, so each line of that expression is one whole case.
     */
    private boolean triggerByOwner() {
        return userType == 0;
    }
    public String getBuild() {
        return build;
    }

    public JSONObject getBusiness() {
        return business;
    }

    public String getChannel() {
        return channel;
    }

    public long getCommunityUuid() {
        return communityUuid;
    }

    public String getEventId() {
        return eventId;
    }

    public String getEventTime() {
        return eventTime;
    }

    public long getHouseUuid() {
        return houseUuid;
    }

    public String getMobile() {
        return mobile;
    }

    public String getModel() {
        return model;
    }

    public String getRegion() {
        return region;
    }

    public String getSystem() {
        return system;
    }

    public long getUserId() {
        return userId;
    }

    public int getUserType() {
        return userType;
    }

    public String getVersion() {
        return version;
    }

    /** 判断UserEvent是否Valid */
    public boolean isValid() {
        // 业主端的有效的UserEvent需要houseUuid communityUuid一起存在
        return triggerByOwner() && getHouseUuid() != 0 && getCommunityUuid() != 0
                // 职员端的有效的UserEvent需要communityUuid存在
                || !triggerByOwner() && getCommunityUuid() != 0;
    }

    public void setBuild(String build) {
        this.build = build;
    }

    public void setBusiness(JSONObject business) {
        this.business = business;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setCommunityUuid(long communityUuid) {
        this.communityUuid = communityUuid;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public void setEventTime(String eventTime) {
        this.eventTime = eventTime;
    }

    public void setHouseUuid(long houseUuid) {
        this.houseUuid = houseUuid;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setSystem(String system) {
        this.system = system;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    /**
     * Builds a new Gson on each call. Gson writes the instance fields by reflection and skips the
     * static serialVersionUID. BaseReq.toTextMap then converts the resulting JSON string into the
     * returned map.
     */
    public HashMap<String, String> toMap() {
        Gson gson = new Gson();
        String json = gson.toJson(this);
        return BaseReq.toTextMap(json);
    }
    @Override
    public String toString() {
        // Prints every field, with String values in single quotes and business printed through its
        // own toString.
        return "UserEvent{" +
                "eventId='" + eventId + '\'' +
                ", eventTime='" + eventTime + '\'' +
                ", houseUuid=" + houseUuid +
                ", communityUuid=" + communityUuid +
                ", userId=" + userId +
                ", userType=" + userType +
                ", build='" + build + '\'' +
                ", channel='" + channel + '\'' +
                ", model='" + model + '\'' +
                ", region='" + region + '\'' +
                ", system='" + system + '\'' +
                ", version='" + version + '\'' +
                ", mobile='" + mobile + '\'' +
                ", business=" + business +
                '}';
    }

    /**
     * The parameter list ends with business and then mobile, while the fields declare mobile
     * before business, so positional callers must follow the parameter order.
     */
    public UserEvent(String eventId, String eventTime, long houseUuid,
                     long communityUuid, long userId, int userType, String build,
                     String channel, String model, String region, String system,
                     String version, JSONObject business, String mobile) {
        this.eventId = eventId;
        this.eventTime = eventTime;
        this.houseUuid = houseUuid;
        this.communityUuid = communityUuid;
        this.userId = userId;
        this.userType = userType;
        this.build = build;
        this.channel = channel;
        this.model = model;
        this.region = region;
        this.system = system;
        this.version = version;
        this.business = business;
        this.mobile = mobile;
    }
}
