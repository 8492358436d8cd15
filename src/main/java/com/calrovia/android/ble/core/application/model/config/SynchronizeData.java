/*
 * Asks the device for one kind of stored data with REQUEST_DATA; the nested Type enum picks the
 * kind, and its numeric code goes on the wire.
 */
package com.calrovia.android.ble.core.application.model.config;

import com.calrovia.android.ble.core.command.DeviceCommand;
import com.calrovia.android.ble.core.serializer.AbstractConfig;
import com.calrovia.android.ble.core.serializer.Command;

import java.nio.ByteBuffer;
import java.util.List;

/**
 * 
 * 	同步数据
 */
public class SynchronizeData extends AbstractConfig {
	/*
	 * 请求数据
	 */
	private Type type;

	@Override
	public ByteBuffer createBuffer() {
		// Five bytes: the type's code as one byte, then a zero int; type must be set first, since
		// a null type throws. Codes above 127 wrap to negative bytes, so 129 goes out as 0x81.
		return ByteBuffer.allocate(5).put((byte) getType().getValue()).putInt(0);
	}

	@Override
	public Command getCommand() {
		return DeviceCommand.REQUEST_DATA;
	}

	public Type getType() {
		return type;
	}

	public void setType(Type type) {
		this.type = type;
	}

	public enum Type {
		NORMAL_HEART_RATE(1),
		SLEEP_ANALYSIS_RESULT(2),
		SPORT_PACE(3),
		SPORT_HEART_RATE(4),
		SPORT_CALORIES(5),
		REST_HEART_RATE(6),
		STEP_DETAIL(7),
		TODAY_STEP_DETAIL(8),
		TODAY_HEART_RATE_DETAIL(9),
		LAST_CHARGE(10),
		CURRENT_LIGHT(11),
		DIAL_DATA(12),
		SPORT_PITCH(13),
		SPORT_PACE_IMPERIAL(14),
		HEART_RATE_RANGE(15),

		HOURLY_DATA(129),
		DAILY_DATA(130),
		SPORT_REPORT(131),
		BLOOD_OXYGEN_SINGLE(132),
		MEDITATION_REPORT(133),
		SLEEP_QUALITY_REPORT(134),
		TODAY_BLOOD_OXYGEN_REPORT(135),
		HEART_RATE_STATE_REPORT(136),
		BLOOD_OXYGEN(137),
		SLEEP_BREATH_QUALITY(138),
		PRESSURE_REPORT(139),
		SINGLE_HEART_RATE_REPORT(140),
		DAILY_REPORT_EXTRA(141),
		ALL_DATA(254);

		private int value;

		private Type(int value) {
			this.value = value;
		}

		public int getValue() {
			return value;
		}

		/**
		 * Maps a received code back to its constant by a linear scan, and returns null for a code
		 * with no constant, such as 16.
		 */
		public static Type valueOf(int value) {
			for (Type item : Type.values()) {
				if (item.value == value) {
					return item;
				}
			}
			return null;
		}
	}

    @Override
    public List<? extends AbstractConfig> defaultValue() {
        return null;
    }
}
