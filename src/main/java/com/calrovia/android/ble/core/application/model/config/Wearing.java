/*
 * Sends how the device is worn with PUSH_WEARING_WAY as a single byte.
 */
package com.calrovia.android.ble.core.application.model.config;

import com.calrovia.android.ble.core.command.DeviceCommand;
import com.calrovia.android.ble.core.serializer.AbstractConfig;
import com.calrovia.android.ble.core.serializer.Command;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.List;

/**
 * 
 * 配置佩戴方式
 */
public class Wearing extends AbstractConfig {

	private int type;

	@Override
	public ByteBuffer createBuffer() {
		return ByteBuffer.allocate(1).put((byte) type);
	}

	@Override
	public List<? extends AbstractConfig> defaultValue() {
		// The default is this instance as it stands, wrapped in a fixed-size list, so it sends the
		// current type, or 0 if the type was never set.
		return Arrays.asList(this);
	}

	@Override
	public Command getCommand() {
		return DeviceCommand.PUSH_WEARING_WAY;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}
}
