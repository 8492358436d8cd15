/*
 * Holds the length unit, metric or inch, and sends its numeric code as one byte with
 * DeviceCommand.PUSH_UNIT. Equality compares unitType, and canEqual restricts it to this class.
 */
package com.calrovia.android.ble.core.application.model.config;

import com.calrovia.android.ble.core.command.DeviceCommand;
import com.calrovia.android.ble.core.serializer.AbstractConfig;
import com.calrovia.android.ble.core.serializer.Command;
import com.calrovia.android.ble.core.util.ListUtils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.List;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@NoArgsConstructor
@EqualsAndHashCode
public class LengthUnitConfig extends AbstractConfig {
  @Setter
  @Getter
  private UnitType unitType;

  public boolean canEqual(Object o) {
    return o instanceof LengthUnitConfig;
  }

  public static enum UnitType {
    /**
     * 公制
     */
    M(0),
    /**
     * 英寸
     */
    INCH(1);

    private int command;

    private UnitType(int command) {
      this.command = command;
    }

    public int getCommand() {
      return command;
    }

    /**
     * Searches the constants in order, and an unknown code falls back to M rather than failing, so
     * 1 gives INCH and 5 gives M.
     */
    public static UnitType fromCommand(int command) {
      for (UnitType type : UnitType.values()) {
        if (type.getCommand() == command) {
          return type;
        }
      }
      return M;
    }
  }

  @Override
  public Command getCommand() {
    return DeviceCommand.PUSH_UNIT;
  }

  @Override
  public ByteBuffer createBuffer() {
    // Sends the explicit code, not the ordinal, so the byte does not change if the constants are
    // reordered.
    return ByteBuffer.allocate(1).order(ByteOrder.BIG_ENDIAN).put((byte) unitType.getCommand());
  }

  @Override
  public List<? extends AbstractConfig> defaultValue() {
    // Metric is the default.
    this.unitType = UnitType.M;
    return ListUtils.newArrayList(this);
  }

}
