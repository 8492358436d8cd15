/*
 * Holds the GPS on/off setting and encodes it as a two-byte payload for
 * DeviceCommand.PUSH_GPS_STATE: a leading 1, then 1 or 0 for enable.
 */
package com.calrovia.android.ble.core.application.model.config;

import com.calrovia.android.ble.core.command.DeviceCommand;
import com.calrovia.android.ble.core.serializer.AbstractConfig;
import com.calrovia.android.ble.core.serializer.Command;
import com.calrovia.android.ble.core.util.ListUtils;

import java.nio.ByteBuffer;
import java.util.List;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@NoArgsConstructor
public class GpsState extends AbstractConfig {
  @Getter
  @Setter
  private boolean enable;

  @Override
  public Command getCommand() {
    return DeviceCommand.PUSH_GPS_STATE;
  }

  @Override
  public ByteBuffer createBuffer() {
    return ByteBuffer.allocate(2).put((byte) 1).put((byte) (enable ? 1 : 0));
  }

  @Override
  public List<? extends AbstractConfig> defaultValue() {
    // The default turns GPS off on this same instance and returns it as the single default entry,
    // overwriting any value already set.
    this.enable = false;
    return ListUtils.newArrayList(this);
  }

}
