package app.network2;

/**
 * The network state NetworkMonitor reports: whether connected, over Wi-Fi (with its SSID) or
 * mobile (with its subtype).
 */
public class NetworkState {
    public boolean connected;
    public boolean wifi;
    public String ssid;
    public int subtype;
}
