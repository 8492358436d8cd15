/*
 * Describes a header with three slots, left, middle and right, each holding an image, an action
 * link and a title text, as a serializable bean. The six-argument constructor fills the images and
 * action links only, and the titles are set afterwards through their setters. No member links the
 * slots or checks their values.
 */
package com.evrerel.universalapp.devicelist.model;

import java.io.Serializable;

public class TitleModel implements Serializable {

    /**
     * The nine fields form three groups, named Left, Mid and Right, with the same Img, ActionUrl
     * and Title suffixes. A new slot field needs a getter, a setter and a toString entry to match.
     */
    private String titleLeftActionUrl;

    private String titleLeftImg;

    private String titleLeftTitle;

    private String titleMidActionUrl;

    private String titleMidImg;

    private String titleMidTitle;

    private String titleRightActionUrl;

    private String titleRightImg;

    private String titleRightTitle;

    /**
     * Leaves all nine fields null, for callers that fill them through setters.
     */
    public TitleModel() {
    }

    /**
     * Arguments alternate image, then action link, for each slot from left to right. All six are
     * strings, so swapping two adjacent arguments still compiles. The three title fields stay
     * null.
     */
    public TitleModel(String titleLeftImg, String titleLeftActionUrl, String titleMidImg, String titleMidActionUrl, String titleRightImg, String titleRightActionUrl) {
        this.titleLeftImg = titleLeftImg;
        this.titleLeftActionUrl = titleLeftActionUrl;
        this.titleMidImg = titleMidImg;
        this.titleMidActionUrl = titleMidActionUrl;
        this.titleRightImg = titleRightImg;
        this.titleRightActionUrl = titleRightActionUrl;
    }

    public String getTitleLeftActionUrl() {
        return titleLeftActionUrl;
    }

    public String getTitleLeftImg() {
        return titleLeftImg;
    }

    public String getTitleLeftTitle() {
        return titleLeftTitle;
    }

    public String getTitleMidActionUrl() {
        return titleMidActionUrl;
    }

    public String getTitleMidImg() {
        return titleMidImg;
    }

    public String getTitleMidTitle() {
        return titleMidTitle;
    }

    public String getTitleRightActionUrl() {
        return titleRightActionUrl;
    }

    public String getTitleRightImg() {
        return titleRightImg;
    }

    public String getTitleRightTitle() {
        return titleRightTitle;
    }

    public void setTitleLeftActionUrl(String titleLeftActionUrl) {
        this.titleLeftActionUrl = titleLeftActionUrl;
    }

    public void setTitleLeftImg(String titleLeftImg) {
        this.titleLeftImg = titleLeftImg;
    }

    public void setTitleLeftTitle(String titleLeftTitle) {
        this.titleLeftTitle = titleLeftTitle;
    }

    public void setTitleMidActionUrl(String titleMidActionUrl) {
        this.titleMidActionUrl = titleMidActionUrl;
    }

    public void setTitleMidImg(String titleMidImg) {
        this.titleMidImg = titleMidImg;
    }

    public void setTitleMidTitle(String titleMidTitle) {
        this.titleMidTitle = titleMidTitle;
    }

    public void setTitleRightActionUrl(String titleRightActionUrl) {
        this.titleRightActionUrl = titleRightActionUrl;
    }

    public void setTitleRightImg(String titleRightImg) {
        this.titleRightImg = titleRightImg;
    }

    public void setTitleRightTitle(String titleRightTitle) {
        this.titleRightTitle = titleRightTitle;
    }

    @Override
    public String toString() {
        // Prints the six constructor fields first and the three titles last. A null field prints
        // as 'null' inside quotes, the same as the text null.
        return "TitleModel{" +
                "titleLeftImg='" + titleLeftImg + '\'' +
                ", titleLeftActionUrl='" + titleLeftActionUrl + '\'' +
                ", titleMidImg='" + titleMidImg + '\'' +
                ", titleMidActionUrl='" + titleMidActionUrl + '\'' +
                ", titleRightImg='" + titleRightImg + '\'' +
                ", titleRightActionUrl='" + titleRightActionUrl + '\'' +
                ", titleLeftTitle='" + titleLeftTitle + '\'' +
                ", titleMidTitle='" + titleMidTitle + '\'' +
                ", titleRightTitle='" + titleRightTitle + '\'' +
                '}';
    }
}
