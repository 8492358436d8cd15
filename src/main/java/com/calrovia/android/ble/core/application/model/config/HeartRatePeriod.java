/*
 * Holds whether periodic heart-rate measurement is on and its period, and encodes both as two
 * bytes for DeviceCommand.HEART_PERIOD: 1 or 0, then the period cast to one byte.
 */
package com.calrovia.android.ble.core.application.model.config;

import com.calrovia.android.ble.core.command.DeviceCommand;
import com.calrovia.android.ble.core.serializer.AbstractConfig;
import com.calrovia.android.ble.core.serializer.Command;

import java.nio.ByteBuffer;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

public class HeartRatePeriod extends AbstractConfig {
  @Setter
  @Getter
  private boolean enable;
  @Setter
  @Getter
  private int     period;

  @Override
  public Command getCommand() {
    return DeviceCommand.HEART_PERIOD;
  }

  @Override
  public ByteBuffer createBuffer() {
    return ByteBuffer.allocate(2).put((byte) (enable ? 1 : 0)).put((byte) period);
  }

  @Override
  public List<? extends AbstractConfig> defaultValue() {
    // No defaults exist here; this returns null, not an empty list.
    return null;
  }

}
