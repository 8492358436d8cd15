/*
 * Carries one person record from a face-related server response: a name, a picture link, an
 * identifier and an int resident role, plus many other attributes typed as Object. FaceUserInfoRsp
 * holds these as one owner and a list of users. Every field has a plain getter and setter with no
 * checks or conversions. The fixed serialVersionUID keeps saved or passed instances readable as
 * long as the field set is unchanged.
 */
package com.zenritor.community.bean.remote.rsp;

import java.io.Serializable;

public class FaceEntity implements Serializable{

	private static final long serialVersionUID = 1L;

	/**
	 * Fields typed Object accept any value, and their getters return Object, so callers must check
	 * the runtime type and cast before use.
	 */
	private Object communityUuid;
	private Object createTime;
	private Object createUser;
	private Object description;
	private Object housesAddress;
	private Object housesUuid;
	private Object idNumber;
	private Object isAuthentication;
	private Object isDefault;
	/**
	 * name, picUrl and uuid are the only String-typed fields, and they can be read without a cast.
	 */
	private String name;
	private Object isDelete;
	private Object updateTime;
	private Object updateUser;
	/**
	 * The only primitive field. It reads 0 when never set, so a stored 0 cannot be told apart from
	 * a missing value.
	 */
	private int residentRole;
	private Object sex;
	private Object upUuid;
	private String picUrl;
	private String uuid;
	private Object mobile;

	public Object getCommunityUuid() {
		return communityUuid;
	}

	public void setCommunityUuid(Object communityUuid) {
		this.communityUuid = communityUuid;
	}

	public Object getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Object createTime) {
		this.createTime = createTime;
	}

	public Object getCreateUser() {
		return createUser;
	}

	public void setCreateUser(Object createUser) {
		this.createUser = createUser;
	}

	public Object getDescription() {
		return description;
	}

	public void setDescription(Object description) {
		this.description = description;
	}

	public Object getHousesAddress() {
		return housesAddress;
	}

	public void setHousesAddress(Object housesAddress) {
		this.housesAddress = housesAddress;
	}

	public Object getHousesUuid() {
		return housesUuid;
	}

	public void setHousesUuid(Object housesUuid) {
		this.housesUuid = housesUuid;
	}

	public Object getIdNumber() {
		return idNumber;
	}

	public void setIdNumber(Object idNumber) {
		this.idNumber = idNumber;
	}

	public Object getIsAuthentication() {
		return isAuthentication;
	}

	public void setIsAuthentication(Object isAuthentication) {
		this.isAuthentication = isAuthentication;
	}

	public Object getIsDefault() {
		return isDefault;
	}

	public void setIsDefault(Object isDefault) {
		this.isDefault = isDefault;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Object getIsDelete() {
		return isDelete;
	}

	public void setIsDelete(Object isDelete) {
		this.isDelete = isDelete;
	}

	public Object getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(Object updateTime) {
		this.updateTime = updateTime;
	}

	public Object getUpdateUser() {
		return updateUser;
	}

	public void setUpdateUser(Object updateUser) {
		this.updateUser = updateUser;
	}

	public int getResidentRole() {
		return residentRole;
	}

	public void setResidentRole(int residentRole) {
		this.residentRole = residentRole;
	}

	public Object getSex() {
		return sex;
	}

	public void setSex(Object sex) {
		this.sex = sex;
	}

	public Object getUpUuid() {
		return upUuid;
	}

	public void setUpUuid(Object upUuid) {
		this.upUuid = upUuid;
	}

	public String getPicUrl() {
		return picUrl;
	}

	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}

	public String getUuid() {
		return uuid;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

	public Object getMobile() {
		return mobile;
	}

	public void setMobile(Object mobile) {
		this.mobile = mobile;
	}

	
}
