/*
 * Groups button models into two lists, bottomBtns and moreBtns. Both start empty, so the getters
 * return a non-null list until a setter replaces it. The setters store the given list reference
 * itself, null included, and the getters return the live list, so callers that change it change
 * this model.
 */
package com.evrerel.universalapp.smarthome.hjkh.data;

import java.io.Serializable;
import java.util.ArrayList;

public class CameraBtnsModel implements Serializable {
	
	private ArrayList<CameraBottomBtnModel> bottomBtns = new ArrayList<CameraBottomBtnModel>();
	private ArrayList<CameraBottomBtnModel> moreBtns =  new ArrayList<CameraBottomBtnModel>();

	public ArrayList<CameraBottomBtnModel> getBottomBtns() {
		return bottomBtns;
	}

	public void setBottomBtns(ArrayList<CameraBottomBtnModel> bottomBtns) {
		this.bottomBtns = bottomBtns;
	}

	public ArrayList<CameraBottomBtnModel> getMoreBtns() {
		return moreBtns;
	}

	public void setMoreBtns(ArrayList<CameraBottomBtnModel> moreBtns) {
		this.moreBtns = moreBtns;
	}


}
