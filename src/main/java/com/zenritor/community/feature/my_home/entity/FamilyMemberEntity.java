/*
 * Serializable data holder for one family member record: each value has a private field with a
 * plain getter and setter, plus a checked flag, and no method validates or converts anything. Most
 * fields are typed Object, so they carry whatever value was last assigned, and callers must test
 * or cast before use. The identifiers housesUuid and uuid are primitive longs, so an unset value
 * reads as 0 rather than null, while the String and Object fields start as null.
 */
package com.zenritor.community.feature.my_home.entity;

import java.io.Serializable;

public class FamilyMemberEntity implements Serializable {

    /**
     * Because the class is Serializable, any value placed in an Object-typed field must itself be
     * serializable when an instance is written, or writing throws NotSerializableException.
     */
    private Object buildingUuid;
    private Object carNum;
    private Object cardNums;
    private Object cardSyn;
    private Object communityUuid;
    private Object companyUuid;
    private Object createTime;
    private Object createUser;
    /**
     * Only description, mobile, name and picUrl are typed String; they stay null until set.
     */
    private String description;
    private Object duty;
    private Object education;
    private Object emergencyContact;
    private Object emergencyContactPhone;
    private Object housesAddress;
    /**
     * Primitive long: this field never holds null, and the default 0 is indistinguishable from an
     * explicitly assigned 0.
     */
    private long housesUuid;
    private Object idNumber;
    private Object idType;
    private Object isAuthentication;
    private Object isDefault;
    private Object isDelete;
    private Object isPartyMember;
    private Object libraryUrl;
    private String mobile;
    private String name;
    private String picUrl;
    private Object residentRole;
    private Object residentavatar;
    private Object sex;
    private Object upUuid;
    private Object updateTime;
    private Object updateUser;
    private Object usimCard;
    /**
     * Like housesUuid, a primitive long that defaults to 0.
     */
    private long uuid;
    /**
     * Selection flag kept alongside the data; it starts false and is read through isChecked and
     * written through setChecked, not getIsChecked or setIsChecked.
     */
    private boolean isChecked;// 是否选中

    /**
     * Object-typed getters hand back the stored reference as it is, with no copy or conversion, so
     * a mutable value can be changed through it.
     */
    public Object getBuildingUuid() {
        return buildingUuid;
    }

    public Object getCarNum() {
        return carNum;
    }

    public Object getCardNums() {
        return cardNums;
    }

    public Object getCardSyn() {
        return cardSyn;
    }

    public Object getCommunityUuid() {
        return communityUuid;
    }

    public Object getCompanyUuid() {
        return companyUuid;
    }

    /**
     * Creation and update times are typed Object, so their representation depends on whatever
     * value was assigned.
     */
    public Object getCreateTime() {
        return createTime;
    }

    public Object getCreateUser() {
        return createUser;
    }

    public String getDescription() {
        return description;
    }

    public Object getDuty() {
        return duty;
    }

    public Object getEducation() {
        return education;
    }

    public Object getEmergencyContact() {
        return emergencyContact;
    }

    public Object getEmergencyContactPhone() {
        return emergencyContactPhone;
    }

    public Object getHousesAddress() {
        return housesAddress;
    }

    /**
     * Returns 0 when the id was never set.
     */
    public long getHousesUuid() {
        return housesUuid;
    }

    public Object getIdNumber() {
        return idNumber;
    }

    public Object getIdType() {
        return idType;
    }

    public Object getIsAuthentication() {
        return isAuthentication;
    }

    public Object getIsDefault() {
        return isDefault;
    }

    public Object getIsDelete() {
        return isDelete;
    }

    public Object getIsPartyMember() {
        return isPartyMember;
    }

    public Object getLibraryUrl() {
        return libraryUrl;
    }

    /**
     * Returns the stored String with no format check on the number.
     */
    public String getMobile() {
        return mobile;
    }

    public String getName() {
        return name;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public Object getResidentRole() {
        return residentRole;
    }

    public Object getResidentavatar() {
        return residentavatar;
    }

    public Object getSex() {
        return sex;
    }

    public Object getUpUuid() {
        return upUuid;
    }

    public Object getUpdateTime() {
        return updateTime;
    }

    public Object getUpdateUser() {
        return updateUser;
    }

    public Object getUsimCard() {
        return usimCard;
    }

    public long getUuid() {
        return uuid;
    }

    /**
     * False until setChecked(true) is called.
     */
    public boolean isChecked() {
        return isChecked;
    }

    /**
     * Setters accept any value, including null, and overwrite the previous one with no check; none
     * of them touches other fields.
     */
    public void setBuildingUuid(Object buildingUuid) {
        this.buildingUuid = buildingUuid;
    }

    public void setCarNum(Object carNum) {
        this.carNum = carNum;
    }

    public void setCardNums(Object cardNums) {
        this.cardNums = cardNums;
    }

    public void setCardSyn(Object cardSyn) {
        this.cardSyn = cardSyn;
    }

    /**
     * Only the selection flag changes; the record's data is left untouched.
     */
    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public void setCommunityUuid(Object communityUuid) {
        this.communityUuid = communityUuid;
    }

    public void setCompanyUuid(Object companyUuid) {
        this.companyUuid = companyUuid;
    }

    public void setCreateTime(Object createTime) {
        this.createTime = createTime;
    }

    public void setCreateUser(Object createUser) {
        this.createUser = createUser;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDuty(Object duty) {
        this.duty = duty;
    }

    public void setEducation(Object education) {
        this.education = education;
    }

    public void setEmergencyContact(Object emergencyContact) {
        this.emergencyContact = emergencyContact;
    }

    public void setEmergencyContactPhone(Object emergencyContactPhone) {
        this.emergencyContactPhone = emergencyContactPhone;
    }

    public void setHousesAddress(Object housesAddress) {
        this.housesAddress = housesAddress;
    }

    /**
     * Any long is accepted, including 0 and negative values.
     */
    public void setHousesUuid(long housesUuid) {
        this.housesUuid = housesUuid;
    }

    public void setIdNumber(Object idNumber) {
        this.idNumber = idNumber;
    }

    public void setIdType(Object idType) {
        this.idType = idType;
    }

    public void setIsAuthentication(Object isAuthentication) {
        this.isAuthentication = isAuthentication;
    }

    public void setIsDefault(Object isDefault) {
        this.isDefault = isDefault;
    }

    public void setIsDelete(Object isDelete) {
        this.isDelete = isDelete;
    }

    public void setIsPartyMember(Object isPartyMember) {
        this.isPartyMember = isPartyMember;
    }

    public void setLibraryUrl(Object libraryUrl) {
        this.libraryUrl = libraryUrl;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    /**
     * Unlike ContactInfo.setName, this stores the name alone and derives nothing from it.
     */
    public void setName(String name) {
        this.name = name;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public void setResidentRole(Object residentRole) {
        this.residentRole = residentRole;
    }

    public void setResidentavatar(Object residentavatar) {
        this.residentavatar = residentavatar;
    }

    public void setSex(Object sex) {
        this.sex = sex;
    }

    public void setUpUuid(Object upUuid) {
        this.upUuid = upUuid;
    }

    public void setUpdateTime(Object updateTime) {
        this.updateTime = updateTime;
    }

    public void setUpdateUser(Object updateUser) {
        this.updateUser = updateUser;
    }

    public void setUsimCard(Object usimCard) {
        this.usimCard = usimCard;
    }

    /**
     * Overwrites the record id; no other field depends on it.
     */
    public void setUuid(long uuid) {
        this.uuid = uuid;
    }
}
