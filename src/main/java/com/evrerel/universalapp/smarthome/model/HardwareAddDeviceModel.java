/*
 * Holds one layout block that is kept as a Serializable object: where it is placed, its order,
 * background image, template name and version, title and a list of content items. Most methods
 * only get or set fields. Two methods derive values: getPattern turns the template name into a
 * number, and getAreaImgUrl reads an image URL from the title.
 */
package com.evrerel.universalapp.smarthome.model;

import android.text.TextUtils;

import com.evrerel.universalapp.devicelist.model.BaseContentItem;
import com.evrerel.universalapp.devicelist.model.TitleModel;

import java.io.Serializable;
import java.util.List;

public class HardwareAddDeviceModel implements Serializable{
    private String placeId;
    private int order;
    private String backgroundImg;   //背景图片 地址
    private String patternName;     //模板名称
    private int frameVersion; //模板版本号
    private TitleModel title;
    private long bannerId;

    private String patternId;
    private List<BaseContentItem> content;

    /**
     * Reads the image through the title and returns null when no title has been set, so callers
     * need no separate null check on the title.
     */
    public String getAreaImgUrl(){
        return title == null ? null :title.getTitleRightImg();
    }

    public String getBackgroundImg() {
        return backgroundImg;
    }

    public int getFrameVersion() {
        return frameVersion;
    }

    public List<BaseContentItem> getModelListData() {
        return content;
    }

    public int getOrder() {
        return order;
    }

    /**
     * Parses the digits that follow the "pattern" prefix, so "pattern3" gives 3. The method
     * returns -1 in three cases: the name is null or empty, the name lacks the prefix (for example
     * "grid2"), or the rest is not an integer ("patternA" throws NumberFormatException, which is
     * caught here). Because replace strips every copy of "pattern", "pattern1pattern" parses as 1.
     */
    public int getPattern() {
        int pattern = -1;
        try{
            if(!TextUtils.isEmpty(patternName) && patternName.startsWith("pattern")){
                pattern = Integer.parseInt(patternName.replace("pattern",""));
            }
        }catch (Exception e){
            pattern = -1;
        }
        return pattern;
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

    public void setBackgroundImg(String backgroundImg) {
        this.backgroundImg = backgroundImg;
    }

    public void setFrameVersion(int frameVersion) {
        this.frameVersion = frameVersion;
    }

    public void setModelListData(List<BaseContentItem> content) {
        this.content = content;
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

    /**
     * The output labels the object "IndexModel" and covers only the scalar fields and the title.
     * The content list, bannerId and patternId are not printed.
     */
    @Override
    public String toString() {
        return "IndexModel{" +
                "placeId='" + placeId + '\'' +
                ", order=" + order +
                ", backgroundImg='" + backgroundImg + '\'' +
                ", patternName='" + patternName + '\'' +
                ", frameVersion=" + frameVersion +
                ", title=" + title +
                '}';
    }
}
