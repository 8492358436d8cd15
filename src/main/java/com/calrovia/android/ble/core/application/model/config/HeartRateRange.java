/*
 * Holds three heart-rate zones, each with a left and a right bound, and encodes them for
 * DeviceCommand.PUSH_MOMBO_PLUS_HEART_RATE_RANGE. The age field is stored alongside the zones but
 * is not part of the payload.
 */
package com.calrovia.android.ble.core.application.model.config;

import com.calrovia.android.ble.core.command.DeviceCommand;
import com.calrovia.android.ble.core.serializer.AbstractConfig;
import com.calrovia.android.ble.core.serializer.Command;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Collections;
import java.util.List;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@NoArgsConstructor
public class HeartRateRange extends AbstractConfig {

  /**
   * 订制人用户年龄
   */

  @Getter
  @Setter
  private int age;

  /**
   * I级心率范围
   */
  @Getter
  @Setter
  private int rangeILeft;
  @Getter
  @Setter
  private int rangeIRight;

  /**
   * II级心率范围
   */
  @Getter
  @Setter
  private int rangeIILeft;
  @Getter
  @Setter
  private int rangeIIRight;

  /**
   * III级心率范围
   */
  @Getter
  @Setter
  private int rangeIIILeft;
  @Getter
  @Setter
  private int rangeIIIRight;
  

  @Override
  public Command getCommand() {

    return DeviceCommand.PUSH_MOMBO_PLUS_HEART_RATE_RANGE;
  }

  @Override
  public ByteBuffer createBuffer() {
    
    // Six bytes, one per bound, in zone order I, II, III with left before right; each int keeps
    // only its low 8 bits, and with single bytes the big-endian order has no effect.
    return ByteBuffer.allocate(6)
                     .order(ByteOrder.BIG_ENDIAN)
                     .put((byte) this.rangeILeft)
                     .put((byte) this.rangeIRight)
                     .put((byte) this.rangeIILeft)
                     .put((byte) this.rangeIIRight)
                     .put((byte) this.rangeIIILeft)
                     .put((byte) this.rangeIIIRight);
  }

  @SuppressWarnings("unchecked")
  @Override
  public List<? extends AbstractConfig> defaultValue() {
    // The raw EMPTY_LIST is why the unchecked warning is suppressed; no default ranges are
    // supplied.
    return Collections.EMPTY_LIST;
  }

}
