/*
 * Mutable data holder for one device-management entry: an int type, display texts, a picture URL
 * and a native flag, with a getter and setter for each field.
 */
package com.zenritor.community.feature.property.find;

public class DeviceManagerItem {

	/**
	 * Type codes 0 to 4 for the type field. The constructor and setType accept any int and do not
	 * check it against these codes.
	 */
	public static final int DEVICE_MANAGER_TYPE_FACE = 0;
	public static final int DEVICE_MANAGER_TYPE_VIDEO = 1;
	public static final int DEVICE_MANAGER_TYPE_HOME = 2;
	public static final int DEVICE_MANAGER_TYPE_SECURITY = 3;
	public static final int DEVICE_MANAGER_TYPE_QRCODE = 4;

	private int type;
	private String typeName;
	private String title;
	private String btnDesc;
	private String picUrl;
	/**
	 * Set through the constructor or setNative and read with isNative, so the getter and setter
	 * names differ from the field.
	 */
	private boolean isNative;


	public DeviceManagerItem(int type, String typeName, String title, String btnDesc, String picUrl, boolean isNative) {
		this.type = type;
		this.typeName = typeName;
		this.title = title;
		this.btnDesc = btnDesc;
		this.picUrl = picUrl;
		this.isNative = isNative;
	}

	public String getBtnDesc() {
		return btnDesc;
	}

	public String getPicUrl() {
		return picUrl;
	}

	public String getTitle() {
		return title;
	}

	public int getType() {
		return type;
	}

	public String getTypeName() {
		return typeName;
	}

	public boolean isNative() {
		return isNative;
	}

	public void setBtnDesc(String btnDesc) {
		this.btnDesc = btnDesc;
	}

	public void setNative(boolean aNative) {
		isNative = aNative;
	}

	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}
}
