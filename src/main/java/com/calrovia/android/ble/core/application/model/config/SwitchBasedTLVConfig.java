/*
 * Base for on/off TLV entries, used by several switch types in TLVConfig.Type.
 */
package com.calrovia.android.ble.core.application.model.config;

/** 可开关的TLV配置项基类 */
public class SwitchBasedTLVConfig extends TLVConfig {
	private boolean enable;

	@Override
	public byte[] getValue() {
		// Enabled yields a one-byte value of zero, and disabled yields an empty value.
		return new byte[enable ? 1 : 0];
	}

	public boolean isEnable() {
		return enable;
	}

	public void setEnable(boolean enable) {
		this.enable = enable;
	}
}
