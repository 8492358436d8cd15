/*
 * Names the three network routes a device can be reached by, each carrying a fixed label that
 * getValue returns.
 */
package com.galdarix.uhome.usdk.api;

public enum uSDKDeviceNetTypeConst {
    NET_REMOTE("远程"),
    NET_LOCAL("本地"),
    NET_NOUMENON("本机");
    
    private final String content;

    private uSDKDeviceNetTypeConst(String content) {
        this.content = content;
    }

    public static uSDKDeviceNetTypeConst getInstance(String name) {
        try {
            return valueOf(name);
        } catch (Exception e) {
            return NET_LOCAL;
        }
    }

    /**
     * Lookup is by declaration order, so 0 gives NET_REMOTE and 2 gives NET_NOUMENON, while an
     * out-of-range index such as 3 or -1 yields NET_LOCAL.
     */
    public static uSDKDeviceNetTypeConst getInstance(int type) {
        try {
            return values()[type];
        } catch (Exception e) {
            return NET_LOCAL;
        }
    }

    public String getValue() {
        return this.content;
    }
}
