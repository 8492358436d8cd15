/*
 * Mutable value holder for the results of a router check. It holds three security flags, a check
 * state and name, and the router's brand, IP, MAC, operator and subnet mask. It also holds a list
 * of connected devices and WiFi fields for SSID, signal strength, current and best channel, and a
 * channel quality number. It has no logic: each getter returns what its setter stored, and unset
 * fields keep Java defaults, which are null for strings and the list, false for flags and zero for
 * ints.
 */
package ralvilia.model;

import java.util.List;

public class RouterCheckInfo {
    private boolean arpAttack;
    private boolean dnsHijacked;
    private boolean fakeWifi;
    /**
     * A plain int with no range check; no constant set is tied to it here.
     */
    private int checkState;
    private String routerBrand;
    private String routerIp;
    private String routerMac;
    private String netOperator;
    private String subnetMask;
    private List<ConnectDeviceModel> connectDevices;
    private String checkName;

    public String getCheckName() {
        return checkName;
    }

    public void setCheckState(int checkState) {
        this.checkState = checkState;
    }

    public void setCheckName(String checkName) {
        this.checkName = checkName;
    }

    /**
     * The list is stored by reference as passed, so later changes to the caller's list show up
     * here, and null is accepted.
     */
    public void setConnectDevices(List<ConnectDeviceModel> connectDevices) {
        this.connectDevices = connectDevices;
    }

    public void setArpAttack(boolean arpAttack) {
        this.arpAttack = arpAttack;
    }

    public int getCheckState() {
        return checkState;
    }

    public void setRouterIp(String routerIp) {
        this.routerIp = routerIp;
    }

    public void setDnsHijacked(boolean dnsHijacked) {
        this.dnsHijacked = dnsHijacked;
    }

    public String getRouterIp() {
        return routerIp;
    }

    public void setNetOperator(String netOperator) {
        this.netOperator = netOperator;
    }

    public void setFakeWifi(boolean fakeWifi) {
        this.fakeWifi = fakeWifi;
    }

    public List<ConnectDeviceModel> getConnectDevices() {
        return connectDevices;
    }

    public void setRouterBrand(String routerBrand) {
        this.routerBrand = routerBrand;
    }

    public String getNetOperator() {
        return netOperator;
    }

    public void setSubnetMask(String subnetMask) {
        this.subnetMask = subnetMask;
    }

    public String getRouterBrand() {
        return routerBrand;
    }

    public void setRouterMac(String routerMac) {
        this.routerMac = routerMac;
    }

    public String getSubnetMask() {
        return subnetMask;
    }

    public void setLabel(String label) {
    }

    public String getRouterMac() {
        return routerMac;
    }

    public boolean isArpAttack() {
        return arpAttack;
    }

    public boolean isDnsHijacked() {
        return dnsHijacked;
    }

    public boolean isFakeWifi() {
        return fakeWifi;
    }

    /**
     * WiFi signal and channel values, all kept as strings except the integer channel quality,
     * which has no range check.
     */
    private String ssid;
    private String signalStrength;
    private String currentChannel;
    private String bestChannel;
    private int channelQuality;

    public String getSsid() {
        return ssid;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public String getSignalStrength() {
        return signalStrength;
    }

    public void setSignalStrength(String signalStrength) {
        this.signalStrength = signalStrength;
    }

    public String getCurrentChannel() {
        return currentChannel;
    }

    public void setCurrentChannel(String currentChannel) {
        this.currentChannel = currentChannel;
    }

    public String getBestChannel() {
        return bestChannel;
    }

    public void setBestChannel(String bestChannel) {
        this.bestChannel = bestChannel;
    }

    public int getChannelQuality() {
        return channelQuality;
    }

    public void setChannelQuality(int channelQuality) {
        this.channelQuality = channelQuality;
    }
}
