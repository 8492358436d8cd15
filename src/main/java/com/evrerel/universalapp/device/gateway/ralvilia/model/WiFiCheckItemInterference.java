package com.evrerel.universalapp.device.gateway.ralvilia.model;

import java.util.List;

import ralvilia.model.ChannelInterface;
import ralvilia.model.WiFiCheckItem;

/** Channel interference check: current, best and worst channel, per-channel interference and the current channel's quality (lower is better). */
public class WiFiCheckItemInterference extends WiFiCheckItem {
    private int currentChannel;
    private int bestChannel;
    private int worstChannel;
    private int channelQuality;
    private List<ChannelInterface> interfaceArray;

    public WiFiCheckItemInterference() {
    }

    public WiFiCheckItemInterference(int checkState, int type, String name) {
        super(checkState, type, name);
    }

    public int getCurrentChannel() { return currentChannel; }
    public void setCurrentChannel(int currentChannel) { this.currentChannel = currentChannel; }
    public int getBestChannel() { return bestChannel; }
    public void setBestChannel(int bestChannel) { this.bestChannel = bestChannel; }
    public int getWorstChannel() { return worstChannel; }
    public void setWorstChannel(int worstChannel) { this.worstChannel = worstChannel; }
    public int getChannelQuality() { return channelQuality; }
    public void setChannelQuality(int channelQuality) { this.channelQuality = channelQuality; }
    public List<ChannelInterface> getInterfaceArray() { return interfaceArray; }
    public void setInterfaceArray(List<ChannelInterface> interfaceArray) { this.interfaceArray = interfaceArray; }
}
