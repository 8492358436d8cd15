/*
 * A Serializable description of one button: a type string, plus a name and an icon resource id for
 * each of the normal, selected and disabled looks, and flags for selection and enablement. A new
 * button starts unselected and enabled.
 */
package com.evrerel.universalapp.smarthome.hjkh.data;

import java.io.Serializable;

public class CameraBottomBtnModel implements Serializable{

    private String btnType;
	private String normalName;
	private String selectedName;
	private String disableName;
	/**
	 * The three icon ids are 0 until set. Android never assigns 0 as a resource id, so an unset
	 * icon refers to no resource.
	 */
	private int normalIconId;
	private int selectedIconId;
	private int disableIconId;
	/**
	 * Starts false, so a button shows as not selected until setSelectd(true) is called.
	 */
	private boolean isSelectd = false;
	
	/**
	 * Starts true, so only an explicit setEnabled(false) puts the button into its disabled state.
	 */
	private boolean enabled = true;
	
	public String getBtnType() {
		return btnType;
	}

	public void setBtnType(String btnType) {
		this.btnType = btnType;
	}

	public String getNormalName() {
		return normalName;
	}

	public void setNormalName(String normalName) {
		this.normalName = normalName;
	}

	public String getSelectedName() {
		return selectedName;
	}

	public void setSelectedName(String selectedName) {
		this.selectedName = selectedName;
	}

	public String getDisableName() {
		return disableName;
	}

	public void setDisableName(String disableName) {
		this.disableName = disableName;
	}

	public int getNormalIconId() {
		return normalIconId;
	}

	public void setNormalIconId(int normalIconId) {
		this.normalIconId = normalIconId;
	}

	public int getSelectedIconId() {
		return selectedIconId;
	}

	public void setSelectedIconId(int selectedIconId) {
		this.selectedIconId = selectedIconId;
	}

	public int getDisableIconId() {
		return disableIconId;
	}

	public void setDisableIconId(int disableIconId) {
		this.disableIconId = disableIconId;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	/**
	 * The accessor names keep the field's spelling, so code that reads or sets the flag by
	 * property name must use "Selectd".
	 */
	public boolean isSelectd() {
		return isSelectd;
	}

	public void setSelectd(boolean isSelectd) {
		this.isSelectd = isSelectd;
	}
	
	
	

}
