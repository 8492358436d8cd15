/*
 * Describes one place as a serializable bean: its id, order, background image, pattern name, frame
 * version, a TitleModel header and a list of BaseContentItem entries. There is no declared
 * constructor, so a new instance has null references and zero numbers until the setters run.
 */
package com.evrerel.universalapp.devicelist.model;

import java.io.Serializable;
import java.util.List;

public class PlaceDataModel implements Serializable {

    private String backgroundImg;

    /**
     * setContent stores the caller's list and getContent returns that same list, so changes made
     * through either reference show in both. The field may also be null.
     */
    private List<BaseContentItem> content;

    private int frameVersion;

    private int order;

    private String patternName;

    private String placeId;

    private TitleModel title;

    public String getBackgroundImg() {
        return backgroundImg;
    }

    public List<BaseContentItem> getContent() {
        return content;
    }

    public int getFrameVersion() {
        return frameVersion;
    }

    public int getOrder() {
        return order;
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

    public void setContent(List<BaseContentItem> content) {
        this.content = content;
    }

    public void setFrameVersion(int frameVersion) {
        this.frameVersion = frameVersion;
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
        // Nests the title's and the list's own toString output, which prints each BaseContentItem
        // in full.
        return "PlaceDataModel{" +
                "placeId='" + placeId + '\'' +
                ", order=" + order +
                ", backgroundImg='" + backgroundImg + '\'' +
                ", patternName='" + patternName + '\'' +
                ", frameVersion=" + frameVersion +
                ", title=" + title +
                ", content=" + content +
                '}';
    }
}
