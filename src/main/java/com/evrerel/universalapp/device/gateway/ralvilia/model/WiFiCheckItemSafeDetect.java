package com.evrerel.universalapp.device.gateway.ralvilia.model;

import ralvilia.model.WiFiCheckItem;

/** Safety check: ARP attack, DNS hijack and fake (phishing) Wi-Fi found or not. */
public class WiFiCheckItemSafeDetect extends WiFiCheckItem {
    private boolean existARPAttack;
    private boolean DNSHijack;
    private boolean fakeFishingWifi;

    public WiFiCheckItemSafeDetect() {
    }

    public WiFiCheckItemSafeDetect(int checkState, int type, String name) {
        super(checkState, type, name);
    }

    public boolean isExistARPAttack() { return existARPAttack; }
    public void setExistARPAttack(boolean existARPAttack) { this.existARPAttack = existARPAttack; }
    public boolean isDNSHijack() { return DNSHijack; }
    public void setDNSHijack(boolean DNSHijack) { this.DNSHijack = DNSHijack; }
    public boolean isFakeFishingWifi() { return fakeFishingWifi; }
    public void setFakeFishingWifi(boolean fakeFishingWifi) { this.fakeFishingWifi = fakeFishingWifi; }
}
