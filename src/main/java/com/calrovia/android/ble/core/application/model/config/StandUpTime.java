package com.calrovia.android.ble.core.application.model.config;

import com.calrovia.android.ble.core.util.ByteCodec;

public class StandUpTime extends TLVConfig {
	/**
	 * Sent as the TLV value of the STAND_UP_TIME_TARGET entry, or of SPORT_TIME_TARGET once that
	 * type is set.
	 */
	private int value;

	@Override
	public Type getType() {
		return super.getType() == null ? Type.STAND_UP_TIME_TARGET : super.getType();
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
