// Stand-in for the Umeng common SDK's UMConfigure (com.umeng.umsdk:common, not served). No
// analytics service is reachable, so starting the SDK sets nothing up.
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;

    public static void init(Context context, int deviceType, String pushSecret) {
    }
}
