// Stand-in for the HiSmart EasyLink JNI's device callback (Wi-Fi provisioning, not served).
package com.hismart.easylink.localjni;

import app.smartconfig.GatewayInfo;

public interface DevCallBack {
    void devCb(GatewayInfo device, boolean online);
}
