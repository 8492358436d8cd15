/*
 * Serializable response holding two strings, customizationAddress and customizationDisplay. It
 * only stores and returns them; nothing in the class reads or checks either value.
 */
package com.zenritor.community.bean.remote.rsp;

import java.io.Serializable;

public class ButlerServiceRsp implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Stored as the server sends it; this class applies no base URL, unlike
     * BannerInfo.getImageList.
     */
    private String customizationAddress;

    private String customizationDisplay;

    public String getCustomizationAddress() {
        return customizationAddress;
    }

    public String getCustomizationDisplay() {
        return customizationDisplay;
    }

    public void setCustomizationAddress(String customizationAddress) {
        this.customizationAddress = customizationAddress;
    }

    public void setCustomizationDisplay(String customizationDisplay) {
        this.customizationDisplay = customizationDisplay;
    }
}
