/*
 * Serializable tip shown in a guide, holding a main text, two image references, a highlight
 * position and a subguideType number. Fields are public and mirrored by plain getters and setters.
 * When unset, subguideType starts at 0 and the strings at null.
 */
package com.evrerel.universalapp.smarthome.model;

import java.io.Serializable;

public class GuideTip implements Serializable {

    public String highLightPosition;
    public String imageHttpUrl;
    public String imageUrl;
    public String mainTips;
    public int subguideType;

    public String getHighLightPosition() {
        return highLightPosition;
    }

    public String getImageHttpUrl() {
        return imageHttpUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getMainTips() {
        return mainTips;
    }

    public int getSubguideType() {
        return subguideType;
    }

    public void setHighLightPosition(String highLightPosition) {
        this.highLightPosition = highLightPosition;
    }

    public void setImageHttpUrl(String imageHttpUrl) {
        this.imageHttpUrl = imageHttpUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setMainTips(String mainTips) {
        this.mainTips = mainTips;
    }

    public void setSubguideType(int subguideType) {
        this.subguideType = subguideType;
    }
}
