/*
 * Maps a name or index onto one of four access-point encryption types. Each type carries a Chinese
 * description, which getValue returns, and every failed lookup falls back to
 * AP_ENCRYPTION_UNKNOWN.
 */
package com.galdarix.uhome.usdk.api;

/**
 * AP加密类型枚举类
 * 
 *
 */
public enum uSDKApEncryptionTypeConst {

    /**
     * 未知加密类型
     */
	AP_ENCRYPTION_UNKNOWN("未知"),
	
    /**
     * 无加密 
     */
	AP_ENCRYPTION_NONE("无加密"),
	
    /**
     * WEP加密 
     */
	AP_ENCRYPTION_WEP("WEP加密"),
	/**
     * WPA/WPA2加密
     */
    
	AP_ENCRYPTION_WPA_WPA2("WPA/WPA2加密");

    private final String content;

    uSDKApEncryptionTypeConst(String content) {
        this.content = content;
    }

    /**
     * 通过名字获取对应的枚举实例
     *
     * @param name 名字
     * @return 如果参数为空或则返回值为空,获取uSDKApEncryptionTypeConst.AP_ENCRYPTION_UNKNOWN
     */
    public static uSDKApEncryptionTypeConst getInstance(String name) {
        try {
            // uSDKDeviceConfigInfo.getAplist passes another enum's constant name in here. A name
            // not declared above, or null, becomes AP_ENCRYPTION_UNKNOWN.
            return valueOf(name);
        } catch (Exception e) {
            return AP_ENCRYPTION_UNKNOWN;
        }
    }

    /**
     * 获取枚举实例的描述值
     *
     * @return 描述值
     */
    public String getValue() {
        return content;
    }

    /**
     * 通过序号获取对应的枚举实例
     *
     * @param index 序号
     * @return 如果参数为空或则返回值为空,获取uSDKApEncryptionTypeConst.AP_ENCRYPTION_UNKNOWN
     */
    public static uSDKApEncryptionTypeConst getInstance(int index) {
        try {
            // Indices follow declaration order: 0 is UNKNOWN, 1 NONE, 2 WEP and 3 WPA_WPA2. An
            // index of 4 or a negative one also yields UNKNOWN.
            return values()[index];
        } catch (Exception e) {
            return AP_ENCRYPTION_UNKNOWN;
        }
    }


}
