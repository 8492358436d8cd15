/*
 * Describes one entry of the WiFi check list: its check type, progress state, display name and a
 * channel type string. All of these are set by a constructor or a setter with no validation.
 */
package ralvilia.model;

public class WiFiCheckItem {
    /**
     * Type codes naming which check an item stands for; the constructor and setType store whatever
     * int they are given.
     */
    public final static int CHECK_TYPE_SINGLE_POWER = 1;
    public final static int CHECK_TYPE_NETWORK_DETAIL = 2;
    public final static int CHECK_TYPE_WIFI_INTERFERENCE = 3;
    public final static int CHECK_TYPE_CONNECT_DEVICE = 4;
    public final static int CHECK_TYPE_FINISH = 5;
    public final static int CHECK_TYPE_SAFE_DETECT = 6;

    public final static String CCHANNEL_TYPE_24G = "2.4";
    public final static String CCHANNEL_TYPE_5GCH = "5G-ch";
    public final static String CCHANNEL_TYPE_5GEN = "5G-en";
    /**
     * Progress states read by the row holders: FINISH shows the result panel, WAIT shows the
     * header with no spinner, and CHECKING or any other value shows the spinner.
     */
    public final static int CHECK_STATE_WAIT = 0;
    public final static int CHECK_STATE_CHECKING = 1;
    public final static int CHECK_STATE_FINISH = 2;

    private int checkState;
    private int type;
    private String name;
    private String channelType;

    public WiFiCheckItem() {
    }

    public WiFiCheckItem(int checkState, int type, String name) {
        this.checkState = checkState;
        this.type = type;
        this.name = name;
    }

    public String getChannelType() {
        return channelType;
    }

    public int getCheckState() {
        return checkState;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public void setChannelType(String channelType) {
        this.channelType = channelType;
    }

    public void setCheckState(int checkState) {
        this.checkState = checkState;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(int type) {
        this.type = type;
    }
}
