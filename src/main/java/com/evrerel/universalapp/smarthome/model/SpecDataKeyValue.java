/*
 * Serializable holder for one spec entry: a key, a value, a description, two image fields and a
 * force-show flag. Each string field starts as "" except specDataForceShow, so getters return
 * non-null values until a setter stores null.
 */
package com.evrerel.universalapp.smarthome.model;

import java.io.Serializable;

//具体到每个key，value的数据
public class SpecDataKeyValue implements Serializable {
    private String specDataKey = "";
    private String specDataValue = "";
    private String specDataDesc = "";
    private String specDataImage = "";//图片地址
    private String specDataImageDis = "";//图片地址
    /**
     * The only field not defaulting to an empty string: an entry built without calling
     * setSpecDataForceShow carries "1".
     */
    private String specDataForceShow = "1";

    public String getSpecDataDesc() {
        return this.specDataDesc;
    }

    public String getSpecDataForceShow() {
        return this.specDataForceShow;
    }

    public String getSpecDataImage() {
        return this.specDataImage;
    }

    public String getSpecDataImageDis() {
        return this.specDataImageDis;
    }

    public String getSpecDataKey() {
        return this.specDataKey;
    }

    public String getSpecDataValue() {
        return this.specDataValue;
    }

    public void setSpecDataDesc(String specDataDesc) {
        this.specDataDesc = specDataDesc;
    }

    public void setSpecDataForceShow(String specDataForceShow) {
        this.specDataForceShow = specDataForceShow;
    }

    public void setSpecDataImage(String specDataImage) {
        this.specDataImage = specDataImage;
    }

    public void setSpecDataImageDis(String specDataImageDis) {
        this.specDataImageDis = specDataImageDis;
    }

    public void setSpecDataKey(String specDataKey) {
        this.specDataKey = specDataKey;
    }

    public void setSpecDataValue(String specDataValue) {
        this.specDataValue = specDataValue;
    }

}
