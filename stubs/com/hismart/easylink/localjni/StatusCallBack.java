// Stand-in for the HiSmart EasyLink JNI's status callback (Wi-Fi provisioning, not served).
package com.hismart.easylink.localjni;

import app.smartconfig.DevStateRaw;

public interface StatusCallBack {
    void statusCb(DevStateRaw state);
}
