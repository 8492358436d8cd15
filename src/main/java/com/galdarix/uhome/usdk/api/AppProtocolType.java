/*
 * Maps a name or position onto one of two device-control protocol constants, each tied to a
 * matching AppProtocol value. Both lookups fall back to APP_PROT_SIXID instead of throwing.
 */
package com.galdarix.uhome.usdk.api;

import com.galdarix.uhome.base.api.AppProtocol;

/**
 * 设备控制协议类型，目前有两种APP_PROT_STD和APP_PROT_SIXID
 */
public enum AppProtocolType {
    APP_PROT_STD(AppProtocol.APP_PROT_STD),// Std协议
    APP_PROT_SIXID(AppProtocol.APP_PROT_SIXID);// SixId协议

    private AppProtocol protocol;

    private AppProtocolType(AppProtocol protocol){
        this.protocol = protocol;
    }

    /**
     * 通过名字获取对应的枚举实例
     *
     * @param name 名字
     * @return 枚举实例AppProtocolType.APP_PROT_SIXID，如果找不到(name参数或则返回值为空)
     */
    public static AppProtocolType getInstance(String name) {
        try {
            // valueOf throws for a null or unknown name, and both cases are caught here, so
            // "APP_PROT_STD" gives APP_PROT_STD while "std" or null gives APP_PROT_SIXID.
            return valueOf(name);
        } catch (Exception e) {
            return APP_PROT_SIXID;
        }
    }

    /**
     * 通过序号获取对应的枚举实例
     *
     * @param index 序号
     * @return 枚举实例AppProtocolType.APP_PROT_SIXID，如果找不到(index参数或则返回值为空)
     */
    public static AppProtocolType getInstance(int index) {
        try {
            // Positions follow declaration order: 0 gives APP_PROT_STD and 1 gives APP_PROT_SIXID.
            // An index of -1 or 2 is out of bounds and also lands on APP_PROT_SIXID.
            return values()[index];
        } catch (Exception e) {
            return APP_PROT_SIXID;
        }
    }

}
