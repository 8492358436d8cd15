/*
 * Declares the JNI entry points for cloud control. Adds a hostname lookup that tries SafeDns first
 * and falls back to NetworkUtil.
 */
package com.galdarix.uhome.control.cloud.service;

import com.galdarix.library.common.util.NetworkUtil;
import com.galdarix.uhome.base.service.BaseNative;

import java.net.InetAddress;
import java.util.List;

public class CloudControlNative extends BaseNative {

    /**
     * A single static resolver is shared by every call to resolveIpByName.
     */
    private static com.galdarix.library.b.c.SafeDns DNS = new com.galdarix.library.b.c.SafeDns();
    private long handle;

    public static String resolveIpByName(String hostName) {
        try {
            List<InetAddress> inetAddressList = DNS.lookup(hostName);
            // Only the first address is used. An empty list throws here and, like any other lookup
            // failure, sends control to the NetworkUtil fallback below.
            InetAddress inetAddress = inetAddressList.get(0);
            return inetAddress.getHostAddress();
        } catch (Exception e) {
            return NetworkUtil.resolveHostAddress(hostName);
        }
    }

    @Override
    public int getTo() {
        // Fixed value returned from BaseNative's getTo; ResourceNative returns 0 instead.
        return 1;
    }

    public native int devControl(String jsonReq);

    public long getHandle() {
        return handle;
    }

    public native int userCreate(long origTs, String username, String password, String versionCode, int protocolVersion);

    public native int devLogin(String token, String cfgJson);

    public native int devLogout(String token);

    public native int userStart();

    public native int userStop();

    public native void userDelete();

}
