/*
 * Holds a heart-rate alert setting, which starts enabled with a 40 to 180 range, and packs it into
 * a seven-byte big-endian payload for DeviceCommand.PUSH_HEART_RATE_ALERT.
 */
package com.calrovia.android.ble.core.application.model.config;

import com.calrovia.android.ble.core.command.DeviceCommand;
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
public class HeartRateAlert extends AbstractConfig {
  @Setter
  @Getter
  private int             type;

  @Setter
  @Getter
  private boolean         enable      = true;
  @Setter
  @Getter
  private int             rangeLeft   = 40;
  @Setter
  @Getter
  private int             rangeRight  = 180;
  

  @Override
  public Command getCommand() {

    return DeviceCommand.PUSH_HEART_RATE_ALERT;
  }

  @Override
  public ByteBuffer createBuffer() {
    
    // The layout is type as a four-byte int, then the low bound, high bound and enable flag as one
    // byte each, 4 + 1 + 1 + 1 = 7; bounds above 255 keep only their low 8 bits.
    return ByteBuffer.allocate(7)
                     .order(ByteOrder.BIG_ENDIAN)
                     .putInt(type)
                     .put((byte) rangeLeft)
                     .put((byte) rangeRight)
                     .put((byte) (enable ? 1 : 0));
  }

  @SuppressWarnings("unchecked")
  @Override
  public List<? extends AbstractConfig> defaultValue() {
    // The field initializers already hold the defaults, so the instance is returned unchanged.
    return ListUtils.newArrayList(this);
  }

}
