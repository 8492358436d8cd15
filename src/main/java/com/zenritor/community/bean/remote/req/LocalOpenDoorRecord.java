/*
 * Room entity holding one door-open record on the device, built from an OpenDoorRecord by
 * transform. transform copies twelve fields one by one into a new instance and leaves id at 0,
 * which Room's autoGenerate treats as unset, so inserting the result assigns a fresh key. Each
 * column carries an explicit capitalised name through ColumnInfo, so renaming a Java field keeps
 * the table layout, while changing a name string changes the stored column. The class is also
 * Serializable, so whole records can be passed where Java serialization is used.
 */
package com.zenritor.community.bean.remote.req;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.io.Serializable;

@Entity
public class LocalOpenDoorRecord implements Serializable {

    /**
     * Public, left 0 by transform and filled in by Room when the row is inserted.
     */
    @PrimaryKey(autoGenerate = true)
    public int id;

    /**
     * A field added to the entity is not copied unless a line is added here; a null record throws
     * NullPointerException at the first getter call.
     */
    public static LocalOpenDoorRecord transform(OpenDoorRecord record) {
        LocalOpenDoorRecord newRecord = new LocalOpenDoorRecord();
        newRecord.setCheckResult(record.getCheckResult());
        newRecord.setCheckTimeStr(record.getCheckTimeStr());
        newRecord.setCommunityName(record.getCommunityName());
        newRecord.setDeptUuid(record.getDeptUuid());
        newRecord.setMobile(record.getMobile());
        newRecord.setDeviceId(record.getDeviceId());
        newRecord.setOrgUuid(record.getOrgUuid());
        newRecord.setPassResult(record.getPassResult());
        newRecord.setPassType(record.getPassType());
        newRecord.setUserName(record.getUserName());
        newRecord.setUserType(record.getUserType());
        newRecord.setUserUuid(record.getUserUuid());
        return newRecord;
    }

    @ColumnInfo(name = "CheckResult")
    private int checkResult;
    @ColumnInfo(name = "CheckTimeStr")
    private long checkTimeStr;
    @ColumnInfo(name = "CommunityName")
    private String communityName;
    @ColumnInfo(name = "DeptUuid")
    private long deptUuid;
    @ColumnInfo(name = "Mobile")
    private String mobile;
    @ColumnInfo(name = "DeviceId")
    private String deviceId;
    @ColumnInfo(name = "OrgUuid")
    private String orgUuid;
    @ColumnInfo(name = "PassResult")
    private int passResult;
    @ColumnInfo(name = "PassType")
    private int passType;
    @ColumnInfo(name = "UserName")
    private String userName;
    @ColumnInfo(name = "UserType")
    private int userType;
    @ColumnInfo(name = "UserUuid")
    private String userUuid;

    public int getCheckResult() {
        return checkResult;
    }

    public void setCheckResult(int checkResult) {
        this.checkResult = checkResult;
    }

    public long getCheckTimeStr() {
        return checkTimeStr;
    }

    public void setCheckTimeStr(long checkTimeStr) {
        this.checkTimeStr = checkTimeStr;
    }

    public String getCommunityName() {
        return communityName;
    }

    public void setCommunityName(String communityName) {
        this.communityName = communityName;
    }

    public long getDeptUuid() {
        return deptUuid;
    }

    public void setDeptUuid(long deptUuid) {
        this.deptUuid = deptUuid;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getOrgUuid() {
        return orgUuid;
    }

    public void setOrgUuid(String orgUuid) {
        this.orgUuid = orgUuid;
    }

    public int getPassResult() {
        return passResult;
    }

    public void setPassResult(int passResult) {
        this.passResult = passResult;
    }

    public int getPassType() {
        return passType;
    }

    public void setPassType(int passType) {
        this.passType = passType;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public String getUserUuid() {
        return userUuid;
    }

    public void setUserUuid(String userUuid) {
        this.userUuid = userUuid;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
