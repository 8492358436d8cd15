// Stand-in for the HiSmart EasyLink JNI's native callback target (Wi-Fi provisioning, not served).
// The native layer would report found devices and states through it; there is none here, so it
// never reports anything.
package com.hismart.easylink.localjni;

public class JniCallBack {
}
