/*
 * Names the two device configuration modes, each with a Chinese description returned by getValue.
 * Both lookups fall back to CONFIG_MODE_SOFTAP.
 */
package com.galdarix.uhome.usdk.api;

/**
 * 设备配置模式枚举类型
 * 
 *
 */
public enum uSDKDeviceConfigModeConst {

	/**
	 * SoftAp配置模式.
	 */
	CONFIG_MODE_SOFTAP("SoftAP配置模式"),

	/**
	 * SmartConfig配置模式.
	 */
	CONFIG_MODE_SMARTCONFIG("SmartConfig配置模式");

	private final String content;

	uSDKDeviceConfigModeConst(String content) {
		this.content = content;
	}

	/**
	 * 通过名字获取对应的枚举实例
	 * 
	 * @param name 名字
	 * @return 如果参数为空或则返回值为空,获取uSDKDeviceConfigModeConst.CONFIG_MODE_SOFTAP
	 */
	public static uSDKDeviceConfigModeConst getInstance(String name) {
		try {
			// A null or undeclared name makes valueOf throw, and the catch returns
			// CONFIG_MODE_SOFTAP.
			return valueOf(name);
		} catch (Exception e) {
			return CONFIG_MODE_SOFTAP;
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
	 * @return 如果参数为空或则返回值为空,获取uSDKDeviceConfigModeConst.CONFIG_MODE_SOFTAP
	 */
	public static uSDKDeviceConfigModeConst getInstance(int index) {
		try {
			// Index 0 is SOFTAP and 1 is SMARTCONFIG. Any other index, such as 2 or -1, also
			// returns SOFTAP, so the result cannot show whether the index was valid.
			return values()[index];
		} catch (Exception e) {
			return CONFIG_MODE_SOFTAP;
		}
	}

}
