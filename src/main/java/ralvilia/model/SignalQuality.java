/*
 * Holds a channel number and a signal level as ints, each read back unchanged through its getter
 * and zero until set.
 */
package ralvilia.model;

public class SignalQuality {

    private int channel;
    private int level;

    public int getChannel() {
        return channel;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public void setBandwidth(String band) {
    }

    public int getLevel() {
        return level;
    }

    public void setWidth(int width) {
    }

    public void setMode(String mode) {
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setSignal(int signal) {
    }
}
