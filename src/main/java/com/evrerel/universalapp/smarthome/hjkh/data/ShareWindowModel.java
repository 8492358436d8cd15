package com.evrerel.universalapp.smarthome.hjkh.data;

/**
 * One share channel window (state 1 shows it).
 */
public class ShareWindowModel {
    private int state;
    private String image;
    private String channel;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }
}
