package com.calrovia.android.ble.core.application.model.config;

import com.calrovia.android.ble.core.util.ByteCodec;

public class StandUpTime extends TLVConfig {
	/**
	 * Sent as the TLV value of the STAND_UP_TIME_TARGET entry.
	 */
	private int value;

	@Override
	public Type getType() {
		return Type.STAND_UP_TIME_TARGET;
	}

	@Override
	public byte[] getValue() {
		// The int target becomes four bytes.
		return ByteCodec.to4Bytes(value);
	}

	public void setValue(int value) {
		this.value = value;
	}
}
