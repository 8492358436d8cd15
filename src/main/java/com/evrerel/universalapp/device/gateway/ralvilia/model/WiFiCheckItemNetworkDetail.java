package com.evrerel.universalapp.device.gateway.ralvilia.model;

import ralvilia.model.WiFiCheckItem;

/** Network detail check: the router's operator, brand, IP, MAC and subnet mask. */
public class WiFiCheckItemNetworkDetail extends WiFiCheckItem {
    private String netOperator;
    private String routerBrand;
    private String routerIp;
    private String routerMAC;
    private String routerSubnetMask;

    public WiFiCheckItemNetworkDetail() {
    }

    public WiFiCheckItemNetworkDetail(int checkState, int type, String name) {
        super(checkState, type, name);
    }

    public String getNetOperator() { return netOperator; }
    public void setNetOperator(String netOperator) { this.netOperator = netOperator; }
    public String getRouterBrand() { return routerBrand; }
    public void setRouterBrand(String routerBrand) { this.routerBrand = routerBrand; }
    public String getRouterIp() { return routerIp; }
    public void setRouterIp(String routerIp) { this.routerIp = routerIp; }
    public String getRouterMAC() { return routerMAC; }
    public void setRouterMAC(String routerMAC) { this.routerMAC = routerMAC; }
    public String getRouterSubnetMask() { return routerSubnetMask; }
    public void setRouterSubnetMask(String routerSubnetMask) { this.routerSubnetMask = routerSubnetMask; }
}
