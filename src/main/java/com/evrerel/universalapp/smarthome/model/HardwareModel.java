/*
 * Groups the data for one hardware page into a Serializable object: a voice-assistant block, a
 * mall-package block, a banner list and a flag for voice support. It has only plain accessors, so
 * any reference stays null until it is set.
 */
package com.evrerel.universalapp.smarthome.model;

import com.evrerel.universalapp.devicelist.model.BannerItem;

import java.io.Serializable;
import java.util.List;

public class HardwareModel implements Serializable{

    private HardwareAddDeviceModel voiceAssistant;
    private HardwareAddDeviceModel mallPackage;
    private List<BannerItem> bannerList;

    /**
     * Stays false until setSupportVoice is called, because nothing else assigns it.
     */
    private boolean supportVoice;

    public List<BannerItem> getBannerList() {
        return bannerList;
    }
    public HardwareAddDeviceModel getMallPackage() {
        return mallPackage;
    }
    public HardwareAddDeviceModel getVoiceAssistant() {
        return voiceAssistant;
    }
    public void setBannerList(List<BannerItem> bannerList) {
        this.bannerList = bannerList;
    }
    public void setMallPackage(HardwareAddDeviceModel mallPackage) {
        this.mallPackage = mallPackage;
    }
    public void setVoiceAssistant(HardwareAddDeviceModel voiceAssistant) {
        this.voiceAssistant = voiceAssistant;
    }

    public boolean isSupportVoice() {
        return supportVoice;
    }

    public void setSupportVoice(boolean supportVoice) {
        this.supportVoice = supportVoice;
    }
}
