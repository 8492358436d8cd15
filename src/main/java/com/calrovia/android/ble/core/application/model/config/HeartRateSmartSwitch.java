/*
 * Selects the heart-rate detection mode and sends it as one byte with
 * DeviceCommand.PUSH_HEART_DETECTION. Equality compares the mode field, and canEqual limits it to
 * this class.
 */
package com.calrovia.android.ble.core.application.model.config;

import com.calrovia.android.ble.core.command.DeviceCommand;
import com.calrovia.android.ble.core.serializer.AbstractConfig;
import com.calrovia.android.ble.core.serializer.Command;
import com.calrovia.android.ble.core.util.ListUtils;

import java.nio.ByteBuffer;
import java.util.List;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@NoArgsConstructor
@EqualsAndHashCode
public class HeartRateSmartSwitch extends AbstractConfig {
  @Getter
  @Setter
  private Mode mode;

  public boolean canEqual(Object o) {
    return o instanceof HeartRateSmartSwitch;
  }

  @Override
  public Command getCommand() {
    return DeviceCommand.PUSH_HEART_DETECTION;
  }

  @Override
  public ByteBuffer createBuffer() {
    // The byte is the enum ordinal, so CLOSE is 0, ENABLE 1 and SMART 2; adding or reordering
    // constants changes what the device receives.
    return ByteBuffer.allocate(1).put((byte) mode.ordinal());
  }

  @Override
  public List<? extends AbstractConfig> defaultValue() {
    // The default is cyclic monitoring, set on this same instance.
    this.mode = Mode.ENABLE;
    return ListUtils.newArrayList(this);
  }

  public static enum Mode {
    /**
     * 关闭
     */
    CLOSE,
    /**
     * 开启循环监测
     */
    ENABLE,
    /**
     * 智能检测
     */
    SMART
  };

}
