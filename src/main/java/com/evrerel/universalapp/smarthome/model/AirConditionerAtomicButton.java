/*
 * Serializable configuration of one air-conditioner control button. It holds display text, unit,
 * local and http image variants for the normal, selected and disabled states, the request key and
 * value, labels, a level and a list of grades. All members are plain accessors except
 * setControlValue, which turns a literal pair of quote characters into an empty string.
 * AirConditionerFunctionGroupButton extends this class, so every field here also exists on a group
 * button.
 */
package com.evrerel.universalapp.smarthome.model;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;

public class AirConditionerAtomicButton implements Serializable {

    /**
     * Position of the button; it is 0 until set.
     */
    private int index;

    /**
     * The value and unit are stored as separate strings and are not combined anywhere in this
     * class.
     */
    private String value;
    private String unit;
    private String controlValue;
    /**
     * Starts false, so a button counts as usable while the unit is off only when its configuration
     * sets this to true.
     */
    private boolean canUseWhenOff = false;
    private String controlIndex;
    private String normalImg;
    private String selectedImg;
    private String disableImg;

    /**
     * Null until setSingleGradeSet is called. Java serialization of this object fails if the list
     * holds SingleGrade objects that are not Serializable.
     */
    private ArrayList<SingleGrade> singleGradeSet;

    /**
     * Key and value pair kept for a control request; this class does not read them itself.
     */
    private String requestKey;
    private String requestValue;
    private String selectLable;
    private String offlineLable;


    /**
     * Http counterparts of the normal, selected and disabled images above, kept in separate fields
     * so both forms can be stored.
     */
    private String disableHttpImg;
    private String selectedHttpImg;
    private String normalHttpImg;
    private String singleButtonSubtitle;
    private String singleButtonTitle;
    private String singleButtonType;
    private String singleButtonSelImg;
    private String singleButtonNorImg;

    /**
     * Integer level, 0 by default; no range is enforced here.
     */
    private int level;

    private String label;

    private String airCongditionParamImg;

    public String getAirCongditionParamImg() {
        return airCongditionParamImg;
    }

    public void setAirCongditionParamImg(String airCongditionParamImg) {
        this.airCongditionParamImg = airCongditionParamImg;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getControlValue() {
        return controlValue;
    }

    /**
     * Reads the flag that defaults to false.
     */
    public boolean isCanUseWhenOff() {
        return canUseWhenOff;
    }

    /**
     * Only the exact two-character text made of two double quotes is changed. Example: that input
     * is stored as "", while "26", "" and null are stored unchanged.
     */
    public void setControlValue(String controlValue) {
        if(!TextUtils.isEmpty(controlValue)){
            if("\"\"".equals(controlValue)){
                controlValue = "";
            }
        }
        this.controlValue = controlValue;
    }

    public String getControlIndex() {
        return controlIndex;
    }

    public void setControlIndex(String controlIndex) {
        this.controlIndex = controlIndex;
    }

    public void setCanUseWhenOff(boolean canUseWhenOff) {
        this.canUseWhenOff = canUseWhenOff;
    }


    public String getNormalHttpImg() {
        return normalHttpImg;
    }

    public void setNormalHttpImg(String normalHttpImg) {
        this.normalHttpImg = normalHttpImg;
    }

    public String getSelectLable() {
        return selectLable;
    }

    public void setSelectLable(String selectLable) {
        this.selectLable = selectLable;
    }

    public String getOfflineLable() {
        return offlineLable;
    }

    public void setOfflineLable(String offlineLable) {
        this.offlineLable = offlineLable;
    }

    public String getSingleButtonSubtitle() {
        return singleButtonSubtitle;
    }

    public void setSingleButtonSubtitle(String singleButtonSubtitle) {
        this.singleButtonSubtitle = singleButtonSubtitle;
    }

    public String getSingleButtonTitle() {
        return singleButtonTitle;
    }

    public void setSingleButtonTitle(String singleButtonTitle) {
        this.singleButtonTitle = singleButtonTitle;
    }

    public String getSingleButtonType() {
        return singleButtonType;
    }

    public void setSingleButtonType(String singleButtonType) {
        this.singleButtonType = singleButtonType;
    }

    public String getSingleButtonSelImg() {
        return singleButtonSelImg;
    }

    public void setSingleButtonSelImg(String singleButtonSelImg) {
        this.singleButtonSelImg = singleButtonSelImg;
    }

    public String getSingleButtonNorImg() {
        return singleButtonNorImg;
    }

    public void setSingleButtonNorImg(String singleButtonNorImg) {
        this.singleButtonNorImg = singleButtonNorImg;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getRequestKey() {
        return requestKey;
    }

    public void setRequestKey(String requestKey) {
        this.requestKey = requestKey;
    }

    public String getRequestValue() {
        return requestValue;
    }

    public void setRequestValue(String requestValue) {
        this.requestValue = requestValue;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made by the caller show up in this
     * button.
     */
    public ArrayList<SingleGrade> getSingleGradeSet() {
        return singleGradeSet;
    }

    public void setSingleGradeSet(ArrayList<SingleGrade> singleGradeSet) {
        this.singleGradeSet = singleGradeSet;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getNormalImg() {
        return normalImg;
    }

    public void setNormalImg(String normalImg) {
        this.normalImg = normalImg;
    }

    public String getSelectedImg() {
        return selectedImg;
    }

    public void setSelectedImg(String selectedImg) {
        this.selectedImg = selectedImg;
    }

    public String getDisableImg() {
        return disableImg;
    }

    public void setDisableImg(String disableImg) {
        this.disableImg = disableImg;
    }

    public String getDisableHttpImg() {
        return disableHttpImg;
    }

    public void setDisableHttpImg(String disableHttpImg) {
        this.disableHttpImg = disableHttpImg;
    }

    public String getSelectedHttpImg() {
        return selectedHttpImg;
    }

    public void setSelectedHttpImg(String selectedHttpImg) {
        this.selectedHttpImg = selectedHttpImg;
    }
}
