package com.evrerel.universalapp.device.gateway.device.model;

import java.io.Serializable;

/** A banner of the gateway / AP group pages: picture, link and title. */
public class GatewayBannerItem implements Serializable {
    private String imageUrl;
    private String actionUrl;
    private String title;

    public String getImageUrl() { return imageUrl; }
    public void setImageUrl(String imageUrl) { this.imageUrl = imageUrl; }
    public String getActionUrl() { return actionUrl; }
    public void setActionUrl(String actionUrl) { this.actionUrl = actionUrl; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
}
