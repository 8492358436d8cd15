/*
 * Serializable model carrying an id, an ordering number, a background image, a pattern name, a
 * frame version, a title and a list of BaseItemModel entries. getPattern turns the stored pattern
 * name into an integer, and getAreaImgUrl reads an image URL from the title model while tolerating
 * a missing title. The public extra map and hasBroadBand flag have no accessors, and toString
 * prints them along with the private fields.
 */
package com.evrerel.universalapp.smarthome.http.model;

import android.text.TextUtils;

import com.evrerel.universalapp.devicelist.model.BaseItemModel;
import com.evrerel.universalapp.devicelist.model.TitleModel;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

public class IndexModel implements Serializable {
    private String placeId;
    private int order;
    private String backgroundImg;
    private String patternName;
    private int frameVersion;
    private TitleModel title;
    private String defaultTitle;
    private List<BaseItemModel> mModelListData;
    /**
     * Public and never initialised here, so it is null unless some caller assigns a map.
     */
    public HashMap<String, String> extra;

    public boolean hasBroadBand;

    public String getBackgroundImg() {
        return backgroundImg;
    }

    public String getDefaultTitle() {
        return defaultTitle;
    }

    public int getFrameVersion() {
        return frameVersion;
    }

    public List<BaseItemModel> getModelListData() {
        return mModelListData;
    }

    public int getOrder() {
        return order;
    }

    /**
     * Returns -1 for a null or empty name and for any form it does not recognise. A name starting
     * with "pattern" has every "pattern" removed and the rest parsed, so "pattern12" gives 12,
     * while "patternA" throws inside the try and falls back to -1. A name starting with
     * "combinedPattern" always gives 60. It can never match the first test, because it begins with
     * "c".
     */
    public int getPattern() {
        if (TextUtils.isEmpty(patternName)) return -1;
        int viewVersion = -1;
        try {
            if (patternName.startsWith("pattern"))
                viewVersion = Integer.parseInt(patternName.replace("pattern", ""));
            else if (patternName.startsWith("combinedPattern"))
                viewVersion = 60;
        } catch (Exception ignored) {

        }
        return viewVersion;
    }

    public String getPatternName() {
        return patternName;
    }

    public String getPlaceId() {
        return placeId;
    }

    public TitleModel getTitle() {
        return title;
    }

    /**
     * Null when no title is set; otherwise whatever the title model returns for its right image.
     */
    public String getAreaImgUrl() {
        return title == null ? null : title.getTitleRightImg();
    }

    public void setBackgroundImg(String backgroundImg) {
        this.backgroundImg = backgroundImg;
    }

    public void setDefaultTitle(String defaultTitle) {
        this.defaultTitle = defaultTitle;
    }

    public void setFrameVersion(int frameVersion) {
        this.frameVersion = frameVersion;
    }

    public void setModelListData(List<BaseItemModel> modelListData) {
        mModelListData = modelListData;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public void setPatternName(String patternName) {
        this.patternName = patternName;
    }

    public void setPlaceId(String placeId) {
        this.placeId = placeId;
    }

    public void setTitle(TitleModel title) {
        this.title = title;
    }

    @Override
    public String toString() {
        return "IndexModel{" +
                "placeId='" + placeId + '\'' +
                ", order=" + order +
                ", backgroundImg='" + backgroundImg + '\'' +
                ", patternName='" + patternName + '\'' +
                ", frameVersion=" + frameVersion +
                ", title=" + title +
                ", defaultTitle='" + defaultTitle + '\'' +
                ", hasBroadBand=" + hasBroadBand +
                ", extra=" + extra +
                ", mModelListData=" + mModelListData +
                '}';
    }
}
