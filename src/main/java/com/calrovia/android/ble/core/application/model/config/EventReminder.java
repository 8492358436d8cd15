/*
 * Models one event reminder and serializes it into the variable-length payload sent with
 * DeviceCommand.PUSH_EVENT_REMINDER. Setters fill the fields, getCommand supplies the command and
 * createBuffer packs the fields in a fixed order. Two optional bytes are inserted only when their
 * feature flags are set. Reminders compare equal by index alone, so two with the same number but
 * different content match.
 */
package com.calrovia.android.ble.core.application.model.config;

import com.calrovia.android.ble.core.application.model.enums.Day;
import com.calrovia.android.ble.core.application.model.enums.VibrationMode;
import com.calrovia.android.ble.core.command.DeviceCommand;
import com.calrovia.android.ble.core.serializer.AbstractConfig;
import com.calrovia.android.ble.core.serializer.Command;
import com.calrovia.android.ble.core.serializer.DataType;
import com.calrovia.android.ble.core.util.StringUtils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Collections;
import java.util.List;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@NoArgsConstructor
@EqualsAndHashCode(of = "index")
@DataType(value = 1)
public class EventReminder extends AbstractConfig {
  /**
   * 编号
   */
  @Getter
  @Setter
  private int                index;
  /**
   * 重复周期
   */
  @Getter
  @Setter
  private List<Day>          repeatDays;
  /**
   * 提醒时
   */
  @Getter
  @Setter
  private short              hour;
  /**
   * 提醒分
   */
  @Getter
  @Setter
  private short              min;
  /**
   * 事件内容
   */
  @Getter
  @Setter
  private String             content;

  /**
   * 执行轻柔唤醒
   */
  @Getter
  @Setter
  private boolean            enableLightAwake;

  /**
   * 是否启动
   */
  @Getter
  @Setter
  private boolean            enable;

  /**
   * 提醒结束后是否振动
   */
  @Setter
  @Getter
  private boolean            enableDelaySleep;

  /**
   * 是否删除事件
   */
  @Setter
  @Getter
  private boolean            delete;

  /**
   * 提醒结束后的震动模式
   */
  @Setter
  @Getter
  private VibrationMode      vibrationMode = VibrationMode.CONTINUOUS_VIBRATION;

  /**
   * 震动时长单位：秒
   */
  @Getter
  @Setter
  private short              vibrationDuration;

  /**
   * 起始震动等级
   */
  @Getter
  @Setter
  private short              vibrationLevel;

  /**
   * 结束震动等级
   */
  @Getter
  @Setter
  private short              vibrationLevel1;

  /**
   * Paired with the Lombok equals built from index, so an EventReminder can only be equal to
   * another EventReminder.
   */
  public boolean canEqual(Object o) {
    return o instanceof EventReminder;
  }

  @Override
  public Command getCommand() {
    return DeviceCommand.PUSH_EVENT_REMINDER;
  }

  @Override
  public ByteBuffer createBuffer() {
    // The trimmed text, not the raw content, sets the length byte, the written bytes and the
    // buffer size, so all three stay in step.
    String trimmedContent = StringUtils.trimWithByteLen(content, 24);
    // Flag byte: bit 0 is enable, bit 1 enableDelaySleep, bit 2 enableLightAwake and bit 7 delete;
    // for example, enabled with light wake only gives 0b101 = 5.
    int flags = enable ? 1 : 0;
    flags = enableDelaySleep ? flags | 0b10 : flags;
    flags = enableLightAwake ? flags | 0b100 : flags;
    flags = delete ? flags | 0b10000000 : flags;
    // The 11 fixed bytes are the leading 1, index, content length, flags, hour, min, day byte,
    // vibration mode, duration and two levels; each optional flag adds one byte.
    int bufferSize = 11;
    if (this.enableLightAwake) {
      bufferSize += 1;
    }

    if (this.enableDelaySleep) {
      bufferSize += 1;
    }

    // Example: 4 bytes of content with both options on gives 11 + 1 + 1 + 4 = 17 bytes.
    bufferSize += trimmedContent.getBytes().length;
    ByteBuffer buffer = ByteBuffer.allocate(bufferSize)
        .order(ByteOrder.BIG_ENDIAN)
        .put((byte) 1)
        .put((byte) index)
        .put((byte) trimmedContent.getBytes().length)
        .put(trimmedContent.getBytes())
        .put((byte) flags);
    // The optional bytes follow the flag byte in this order, the delay-sleep value 15 before the
    // light-wake value 10; reordering them shifts every later field.
    if (this.enableDelaySleep) {
      buffer.put((byte) 15);
    }
    if (this.enableLightAwake) {
      buffer.put((byte) 10);
    }
    // Each numeric field is cast to one byte, so values above 255 keep only their low 8 bits.
    return buffer
        .put((byte) hour)
        .put((byte) min)
        .put(Day.dayByte(this.repeatDays))
        .put((byte) this.vibrationMode.getValue())
        .put((byte) this.vibrationDuration)
        .put((byte) this.vibrationLevel)
        .put((byte) this.vibrationLevel1);
  }

  /**
   * No built-in reminders exist, so the defaults are an empty list.
   */
  @Override
  public List<? extends AbstractConfig> defaultValue() {
    return Collections.emptyList();
  }

}
