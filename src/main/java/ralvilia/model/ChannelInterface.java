package ralvilia.model;

import java.io.Serializable;

/** The interference measured on one Wi-Fi channel. */
public class ChannelInterface implements Serializable {
    private int channel;
    private int interference;

    public ChannelInterface() {
    }

    public ChannelInterface(int channel, int interference) {
        this.channel = channel;
        this.interference = interference;
    }

    public int getChannel() { return channel; }
    public void setChannel(int channel) { this.channel = channel; }
    public int getInterference() { return interference; }
    public void setInterference(int interference) { this.interference = interference; }
}
