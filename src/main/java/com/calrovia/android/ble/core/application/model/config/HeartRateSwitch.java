/*
 * Holds the heart-rate switch and an optional time window, and picks one of two encodings by
 * isFatScale. For the scale, getCommand returns ConfigCommand.PUSH_HEART_RATE_SWITCH_FOR_A6 and
 * the payload repeats that command value. Otherwise the pedometer command is used with a one- or
 * five-byte payload.
 */
package com.calrovia.android.ble.core.application.model.config;

import com.calrovia.android.ble.core.command.DeviceCommand;
import com.calrovia.android.ble.core.command2.ConfigCommand;
import com.calrovia.android.ble.core.serializer.AbstractConfig;
import com.calrovia.android.ble.core.serializer.Command;
import com.calrovia.android.ble.core.util.ListUtils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.List;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@NoArgsConstructor
public class HeartRateSwitch extends AbstractConfig {
  @Setter
  @Getter
  private boolean enable;
  /**
   * 体脂秤选项
   */
  @Setter
  @Getter
  private boolean isFatScale;

  @Setter
  @Getter
  private short   startHour;
  @Setter
  @Getter
  private short   startMins;
  @Setter
  @Getter
  private short   endHour;
  @Setter
  @Getter
  private short   endMins;

  @Override
  public Command getCommand() {
    return isFatScale ? ConfigCommand.PUSH_HEART_RATE_SWITCH_FOR_A6 : DeviceCommand.PUSH_HEART_RATE_DETECTION_PEDOMETER;
  }

  @Override
  public ByteBuffer createBuffer() {
    if (!isFatScale) {
      // Any nonzero start or end part marks a window; when all four are zero, only the state byte
      // is sent.
      boolean hasTimePeriodConfig = this.startHour > 0 || this.startMins > 0 || this.endHour > 0 || this.endMins > 0;
      // On is sent as 1 and off as 0x02, not 0.
      ByteBuffer byteBuffer = ByteBuffer.allocate(1 + (hasTimePeriodConfig ? 4 : 0)).order(ByteOrder.BIG_ENDIAN).put((byte) (enable ? 1 : 0x02));

      if (hasTimePeriodConfig) {
        // Window example: 22:30 to 07:00 appends 22, 30, 7, 0 after the state byte.
        return byteBuffer.put((byte) this.startHour).put((byte) this.startMins).put((byte) this.endHour).put((byte) this.endMins);
      }
      return byteBuffer;
    }
    // Scale form: the command value as a big-endian short, then the same 1 or 0x02 state byte,
    // three bytes in all.
    return ByteBuffer.allocate(3).order(ByteOrder.BIG_ENDIAN).putShort((short) ConfigCommand.PUSH_HEART_RATE_SWITCH_FOR_A6.getCommandValue()).put((byte) (enable ? 1 : 0x02));
  }

  @Override
  public List<? extends AbstractConfig> defaultValue() {
    this.enable = true;
    return ListUtils.newArrayList(this);
  }

}
