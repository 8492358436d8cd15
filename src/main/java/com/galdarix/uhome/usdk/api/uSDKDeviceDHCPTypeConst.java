/*
 * Names how a device gets its IP address, each mode with a Chinese description returned by
 * getValue. Name and index lookups both fall back to DHCP_OTHER.
 */
package com.galdarix.uhome.usdk.api;

/**
 * 设备IP通讯模式枚举类
 * 
 *
 */
public enum uSDKDeviceDHCPTypeConst {

	/**
	 * 手动设定.
	 */
	MANUAL("手动设定"),
	
	/**
	 * 使用DHCP.
	 */
	DHCP_USED("使用DHCP"),
	
	/**
	 * 其他方式分配IP.
	 */
	DHCP_OTHER("其他方式分配IP");
	
	private final String content;

    uSDKDeviceDHCPTypeConst(String content) {
        this.content = content;
    }

    /**
     * 通过名字获取对应的枚举实例
     *
     * @param name 名字
     * @return 如果参数为空或则返回值为空,获取uSDKDeviceDHCPTypeConst.DHCP_OTHER
     */
    public static uSDKDeviceDHCPTypeConst getInstance(String name) {
        try {
            // A null or undeclared name makes valueOf throw, and the catch maps that to
            // DHCP_OTHER.
            return valueOf(name);
        } catch (Exception e) {
            return DHCP_OTHER;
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
     * @return 如果参数为空或则返回值为空,获取uSDKDeviceDHCPTypeConst.DHCP_OTHER
     */
    public static uSDKDeviceDHCPTypeConst getInstance(int index) {
        try {
            // Index 0 is MANUAL, 1 DHCP_USED and 2 DHCP_OTHER. An index of 3 or -1 also gives
            // DHCP_OTHER, which cannot be told apart from a real index of 2.
            return values()[index];
        } catch (Exception e) {
            return DHCP_OTHER;
        }
    }

	
}
