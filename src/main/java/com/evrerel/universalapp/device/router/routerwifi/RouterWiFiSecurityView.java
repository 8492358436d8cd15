package com.evrerel.universalapp.device.router.routerwifi;

/** Implemented by both ends of the Wi-Fi security screen (see RouterWiFiSecurityPresenter). */
public interface RouterWiFiSecurityView extends RouterWiFiSecurityPresenter {
}
