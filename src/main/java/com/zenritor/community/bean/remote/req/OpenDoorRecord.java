/*
 * Carries one pass record to a path written as a literal string rather than taken from ApiUrls, so
 * edits to ApiUrls never move it. The static transform builds an instance from a
 * LocalOpenDoorRecord by copying each of its twelve values through the matching setters. Every
 * field has a getter and a setter that returns this. A field added here stays at its Java default
 * (null or 0) in transformed records unless transform is also updated to copy it.
 */
package com.zenritor.community.bean.remote.req;

public class OpenDoorRecord extends BaseReq {

    /**
     * Creates a new instance on every call and copies the values one by one, so the result shares
     * no object with the source beyond the String references. A null argument throws
     * NullPointerException at the first getter call.
     */
    public static OpenDoorRecord transform(LocalOpenDoorRecord localOpenDoorRecord) {
        OpenDoorRecord openDoorRecord = new OpenDoorRecord();
        openDoorRecord.setCheckResult(localOpenDoorRecord.getCheckResult());
        openDoorRecord.setCheckTimeStr(localOpenDoorRecord.getCheckTimeStr());
        openDoorRecord.setCommunityName(localOpenDoorRecord.getCommunityName());
        openDoorRecord.setDeptUuid(localOpenDoorRecord.getDeptUuid());
        openDoorRecord.setMobile(localOpenDoorRecord.getMobile());
        openDoorRecord.setDeviceId(localOpenDoorRecord.getDeviceId());
        openDoorRecord.setOrgUuid(localOpenDoorRecord.getOrgUuid());
        openDoorRecord.setPassResult(localOpenDoorRecord.getPassResult());
        openDoorRecord.setPassType(localOpenDoorRecord.getPassType());
        openDoorRecord.setUserName(localOpenDoorRecord.getUserName());
        openDoorRecord.setUserType(localOpenDoorRecord.getUserType());
        openDoorRecord.setUserUuid(localOpenDoorRecord.getUserUuid());
        return openDoorRecord;
    }

    /**
     * orgUuid and userUuid are Strings while deptUuid is a long, so the three ids use different
     * types.
     */
    private String orgUuid;
    private String mobile;
    private String deviceId;
    /**
     * The three result and type codes are plain ints, and no range is checked here or in
     * transform.
     */
    private int passResult;
    private int passType;
    private int checkResult;
    /**
     * Holds a long despite the Str in its name, and transform copies it as a long from
     * getCheckTimeStr.
     */
    private long checkTimeStr;
    private int userType;
    private String userUuid;
    private String userName;
    private String communityName;
    /**
     * Numeric, unlike the other ids, so it defaults to 0 rather than null when never set.
     */
    private long deptUuid;


    public int getCheckResult() {
        return checkResult;
    }

    public long getCheckTimeStr() {
        return checkTimeStr;
    }

    public String getCommunityName() {
        return communityName;
    }

    public long getDeptUuid() {
        return deptUuid;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getMobile() {
        return mobile;
    }


    public String getOrgUuid() {
        return orgUuid;
    }

    @Override
    public String getPath() {
        // The only path in these files given as a literal, so it does not change with the ApiUrls
        // constants.
        return "/access-control/passrecord/dongluPassRecord";
    }

    public int getPassResult() {
        return passResult;
    }

    public int getPassType() {
        return passType;
    }

    public String getUserName() {
        return userName;
    }

    public int getUserType() {
        return userType;
    }

    public String getUserUuid() {
        return userUuid;
    }


    /**
     * Each setter returns this, which lets transform and other callers set the fields in any order
     * without building anything else.
     */
    public OpenDoorRecord setCheckResult(int checkResult) {
        this.checkResult = checkResult;
        return this;
    }

    public OpenDoorRecord setCheckTimeStr(long checkTimeStr) {
        this.checkTimeStr = checkTimeStr;
        return this;
    }

    public OpenDoorRecord setCommunityName(String communityName) {
        this.communityName = communityName;
        return this;
    }

    public OpenDoorRecord setDeptUuid(long deptUuid) {
        this.deptUuid = deptUuid;
        return this;
    }

    public OpenDoorRecord setDeviceId(String deviceId) {
        this.deviceId = deviceId;
        return this;
    }

    public OpenDoorRecord setMobile(String mobile) {
        this.mobile = mobile;
        return this;
    }

    public OpenDoorRecord setOrgUuid(String orgUuid) {
        this.orgUuid = orgUuid;
        return this;
    }

    public OpenDoorRecord setPassResult(int passResult) {
        this.passResult = passResult;
        return this;
    }

    public OpenDoorRecord setPassType(int passType) {
        this.passType = passType;
        return this;
    }

    public OpenDoorRecord setUserName(String userName) {
        this.userName = userName;
        return this;
    }

    public OpenDoorRecord setUserType(int userType) {
        this.userType = userType;
        return this;
    }

    public OpenDoorRecord setUserUuid(String userUuid) {
        this.userUuid = userUuid;
        return this;
    }
}
