/*
 * Describes a watch-face file to push with DeviceCommand.FILE_DIAL_PUSH and packs its identifying
 * fields into one payload. The buffer carries the index, uniqueId and dialPlateName each after a
 * one-byte length, the dial type, and three trailing zero bytes; filePath is held but not written.
 */
package com.calrovia.android.ble.core.application.model.config;

import com.calrovia.android.ble.core.command.DeviceCommand;
import com.calrovia.android.ble.core.serializer.AbstractConfig;
import com.calrovia.android.ble.core.serializer.Command;

import java.nio.ByteBuffer;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

/**
 * 文件表盘推送描述
 * 
 */
public class FileDialPlate extends AbstractConfig {
  /**
   * 编号
   */
  @Getter
  @Setter
  private int    index;
  /**
   * 唯一标示
   */
  @Getter
  @Setter
  private String uniqueId;
  /**
   * 表盘类型
   */
  @Getter
  @Setter
  private int    dialPlateType;
  /**
   * 表盘名称
   */
  @Getter
  @Setter
  private String dialPlateName;
  /**
   * 文件路径
   */
  @Getter
  @Setter
  private String filePath;

  @Override
  public Command getCommand() {
    return DeviceCommand.FILE_DIAL_PUSH;
  }

  @Override
  public ByteBuffer createBuffer() {
    // The seven fixed bytes are the index, two length bytes, the type and three zeros; uniqueId
    // and dialPlateName must be non-null or getBytes throws.
    return ByteBuffer.allocate(7 + uniqueId.getBytes().length + dialPlateName.getBytes().length)
                     .put((byte) index)
                     .put((byte) uniqueId.getBytes().length)
                     .put(uniqueId.getBytes())
                     .put((byte) dialPlateType)
                     .put((byte) dialPlateName.getBytes().length)
                     .put(dialPlateName.getBytes())
                     .put((byte) 0)
                     .put((byte) 0)
                     .put((byte) 0);
  }

  @Override
  public List<? extends AbstractConfig> defaultValue() {
    return null;
  }

}
