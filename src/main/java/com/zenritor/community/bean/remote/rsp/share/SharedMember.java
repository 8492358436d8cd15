/*
 * Holds one member record as a mutable bean of thirty-three private fields, each reachable only
 * through its own getter and setter. No method validates, converts or links fields, so whatever a
 * setter stores, the matching getter returns unchanged. Other code fills the object and reads it
 * back. Implementing Serializable lets the whole record pass through Java serialization, which
 * writes every one of these fields.
 */
package com.zenritor.community.bean.remote.rsp.share;

import java.io.Serializable;

/**
 * With no serialVersionUID declared, the JVM derives one from the class shape. Adding, removing or
 * retyping a field, or changing a non-private method, therefore alters that value, and bytes
 * written before the change fail to read back with InvalidClassException.
 */
public class SharedMember implements Serializable {
      /**
       * Nine fields, this one included, are typed Object. They accept any value, hand back the
       * very reference stored and read as null when never set, so callers must check the runtime
       * type before casting.
       */
      private  Object buildingUuid;
      private  Object carNum;
      /**
       * cardNums is held as one String and never parsed here, so any separators inside it are for
       * the reading code to handle.
       */
      private  String cardNums;
      private  Object cardSyn;
      /**
       * Primitive long and int fields default to 0. A record whose communityUuid or similar value
       * was never set therefore looks the same as one holding an explicit 0.
       */
      private  long communityUuid;
      private  Object companyUuid;
      /**
       * createTime and updateTime are plain Strings with no parsing, so their format is whatever
       * the setters received. Comparing them as text orders them correctly only if every value
       * shares one fixed-width layout.
       */
      private  String createTime;
      private  long createUser;
      private  String description;
      private  Object duty;
      private  String education;
      private  String emergencyContact;
      private  String emergencyContactPhone;
      private  String housesAddress;
      private  long housesUuid;
      private  String idNumber;
      /**
       * idType and the is-prefixed ints accept any int value with no range check, so a setter
       * given 2 or -1 stores it as is.
       */
      private  int idType;
      private  int isAuthentication;
      private  int isDefault;
      private  int isDelete;
      private  int isPartyMember;
      private  String libraryUrl;
      private  String mobile;
      private  String name;
      private  String picUrl;
      private  int residentRole;
      /**
       * The accessors for this field are getResidentavatar and setResidentavatar, matching its
       * lowercase spelling, so code relying on bean property names sees residentavatar.
       */
      private  Object residentavatar;
      private  Object sex;
      private  Object upUuid;
      private  String updateTime;
      private  long updateUser;
      private  Object usimCard;
      private  long uuid;

    public Object getBuildingUuid() {
        return buildingUuid;
    }

    public Object getCarNum() {
        return carNum;
    }

    public String getCardNums() {
        return cardNums;
    }

    public Object getCardSyn() {
        return cardSyn;
    }

    public long getCommunityUuid() {
        return communityUuid;
    }

    public Object getCompanyUuid() {
        return companyUuid;
    }

    public String getCreateTime() {
        return createTime;
    }

    public long getCreateUser() {
        return createUser;
    }

    public String getDescription() {
        return description;
    }

    public Object getDuty() {
        return duty;
    }

    public String getEducation() {
        return education;
    }

    public String getEmergencyContact() {
        return emergencyContact;
    }

    public String getEmergencyContactPhone() {
        return emergencyContactPhone;
    }

    public String getHousesAddress() {
        return housesAddress;
    }

    public long getHousesUuid() {
        return housesUuid;
    }

    public String getIdNumber() {
        return idNumber;
    }

    public int getIdType() {
        return idType;
    }

    public int getIsAuthentication() {
        return isAuthentication;
    }

    public int getIsDefault() {
        return isDefault;
    }

    public int getIsDelete() {
        return isDelete;
    }

    public int getIsPartyMember() {
        return isPartyMember;
    }

    public String getLibraryUrl() {
        return libraryUrl;
    }

    public String getMobile() {
        return mobile;
    }

    public String getName() {
        return name;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public int getResidentRole() {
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

    public String getUpdateTime() {
        return updateTime;
    }

    public long getUpdateUser() {
        return updateUser;
    }

    public Object getUsimCard() {
        return usimCard;
    }

    public long getUuid() {
        return uuid;
    }

    /**
     * Each setter stores its argument directly, including null for the reference-typed fields. It
     * makes no copy and has no side effect on any other field.
     */
    public void setBuildingUuid(Object buildingUuid) {
        this.buildingUuid = buildingUuid;
    }

    public void setCarNum(Object carNum) {
        this.carNum = carNum;
    }

    public void setCardNums(String cardNums) {
        this.cardNums = cardNums;
    }

    public void setCardSyn(Object cardSyn) {
        this.cardSyn = cardSyn;
    }

    public void setCommunityUuid(long communityUuid) {
        this.communityUuid = communityUuid;
    }

    public void setCompanyUuid(Object companyUuid) {
        this.companyUuid = companyUuid;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setCreateUser(long createUser) {
        this.createUser = createUser;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDuty(Object duty) {
        this.duty = duty;
    }

    public void setEducation(String education) {
        this.education = education;
    }

    public void setEmergencyContact(String emergencyContact) {
        this.emergencyContact = emergencyContact;
    }

    public void setEmergencyContactPhone(String emergencyContactPhone) {
        this.emergencyContactPhone = emergencyContactPhone;
    }

    public void setHousesAddress(String housesAddress) {
        this.housesAddress = housesAddress;
    }

    public void setHousesUuid(long housesUuid) {
        this.housesUuid = housesUuid;
    }

    public void setIdNumber(String idNumber) {
        this.idNumber = idNumber;
    }

    public void setIdType(int idType) {
        this.idType = idType;
    }

    public void setIsAuthentication(int isAuthentication) {
        this.isAuthentication = isAuthentication;
    }

    public void setIsDefault(int isDefault) {
        this.isDefault = isDefault;
    }

    public void setIsDelete(int isDelete) {
        this.isDelete = isDelete;
    }

    public void setIsPartyMember(int isPartyMember) {
        this.isPartyMember = isPartyMember;
    }

    public void setLibraryUrl(String libraryUrl) {
        this.libraryUrl = libraryUrl;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public void setResidentRole(int residentRole) {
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

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setUpdateUser(long updateUser) {
        this.updateUser = updateUser;
    }

    public void setUsimCard(Object usimCard) {
        this.usimCard = usimCard;
    }

    /**
     * Changing uuid affects nothing else in the object; it is not tied to communityUuid,
     * housesUuid or upUuid.
     */
    public void setUuid(long uuid) {
        this.uuid = uuid;
    }
}
