package com.evrerel.universalapp.smarthome.model;

/**
 * One level of a graded control.
 */
public class SingleGrade implements java.io.Serializable {
    private String singleGradeValue;
    private String singleGradeIndex;

    public String getSingleGradeValue() {
        return singleGradeValue;
    }

    public void setSingleGradeValue(String singleGradeValue) {
        this.singleGradeValue = singleGradeValue;
    }

    public String getSingleGradeIndex() {
        return singleGradeIndex;
    }

    public void setSingleGradeIndex(String singleGradeIndex) {
        this.singleGradeIndex = singleGradeIndex;
    }
}
