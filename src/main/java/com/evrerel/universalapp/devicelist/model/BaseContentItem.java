/*
 * Carries one content unit as a serializable bean built on the empty BaseItemModel marker: unit
 * id, name, order, title and subtitle, image, background and action links, a disclaimer, extra
 * info, an app record and a scale. The four content accessors are aliases that go through the unit
 * accessors. As a result, contentId and unitId, contentTitle and unitTitle, contentSubtitle and
 * unitSubtitle, and contentImgUrl and imgUrl each share one field. Writing either name of a pair
 * changes what both getters return.
 */
package com.evrerel.universalapp.devicelist.model;

import com.evrerel.universalapp.smarthome.http.model.AppInfo;

public class BaseContentItem extends BaseItemModel {

    private String actionUrl;

    /**
     * Java serialization of an item with a non-null app also serializes this AppInfo, so AppInfo
     * then has to be Serializable itself.
     */
    private AppInfo app;

    private long appId;

    private String backgroundUrl;

    private String disclaimer;

    private String extrInfo;

    private String imgUrl;

    /**
     * Defaults to 0.0f when never set, and no range is enforced here.
     */
    private float scale;

    private String unitId;

    private String unitName;

    private int unitOrder;

    private String unitSubtitle;

    private String unitTitle;

    public BaseContentItem() {
    }

    /**
     * Sets only extrInfo. Every other reference stays null and the numeric fields stay 0.
     */
    public BaseContentItem(String extrInfo) {
        this.extrInfo = extrInfo;
    }

    public String getActionUrl() {
        return actionUrl;
    }

    public AppInfo getApp() {
        return app;
    }

    public long getAppId() {
        return appId;
    }

    public String getBackgroundUrl() {
        return backgroundUrl;
    }

    /**
     * Calls getUnitId rather than reading the field, so a subclass that overrides getUnitId
     * changes this result too. The same holds for the other content getters and setters and their
     * unit counterparts.
     */
    public String getContentId() {
        return this.getUnitId();
    }

    public String getContentImgUrl() {
        return this.getImgUrl();
    }

    public String getContentSubtitle() {
        return this.getUnitSubtitle();
    }

    public String getContentTitle() {
        return this.getUnitTitle();
    }

    public String getDisclaimer() {
        return disclaimer;
    }

    public String getExtrInfo() {
        return extrInfo;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public float getScale() {
        return scale;
    }

    public String getUnitId() {
        return unitId;
    }

    public String getUnitName() {
        return unitName;
    }

    public int getUnitOrder() {
        return unitOrder;
    }

    public String getUnitSubtitle() {
        return unitSubtitle;
    }

    public String getUnitTitle() {
        return unitTitle;
    }

    public void setActionUrl(String actionUrl) {
        this.actionUrl = actionUrl;
    }

    public void setApp(AppInfo app) {
        this.app = app;
    }

    public void setAppId(long appId) {
        this.appId = appId;
    }

    public void setBackgroundUrl(String backgroundUrl) {
        this.backgroundUrl = backgroundUrl;
    }

    /**
     * Stores into unitId through setUnitId. There is no separate contentId field, so a later
     * setUnitId overwrites this value.
     */
    public void setContentId(String contentId) {
        this.setUnitId(contentId);
    }

    public void setContentImgUrl(String contentImgUrl) {
        this.setImgUrl(contentImgUrl);
    }

    public void setContentSubtitle(String contentSubtitle) {
        this.setUnitSubtitle(contentSubtitle);
    }

    public void setContentTitle(String contentTitle) {
        this.setUnitTitle(contentTitle);
    }

    public void setDisclaimer(String disclaimer) {
        this.disclaimer = disclaimer;
    }

    public void setExtrInfo(String extrInfo) {
        this.extrInfo = extrInfo;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }

    public void setUnitOrder(int unitOrder) {
        this.unitOrder = unitOrder;
    }

    public void setUnitSubtitle(String unitSubtitle) {
        this.unitSubtitle = unitSubtitle;
    }

    public void setUnitTitle(String unitTitle) {
        this.unitTitle = unitTitle;
    }

    @Override
    public String toString() {
        // The content aliases are not printed separately, since they are the unit fields. The app
        // field prints through its own toString, or as null.
        return "BaseContentItem{" +
                "unitId='" + unitId + '\'' +
                ", unitName='" + unitName + '\'' +
                ", unitOrder=" + unitOrder +
                ", unitTitle='" + unitTitle + '\'' +
                ", unitSubtitle='" + unitSubtitle + '\'' +
                ", imgUrl='" + imgUrl + '\'' +
                ", backgroundUrl='" + backgroundUrl + '\'' +
                ", actionUrl='" + actionUrl + '\'' +
                ", disclaimer='" + disclaimer + '\'' +
                ", extrInfo='" + extrInfo + '\'' +
                ", app=" + app +
                ", appId=" + appId +
                ", scale=" + scale +
                '}';
    }
}
