/*
 * Holds the device language and encodes its code, such as zh-CN, as a null-terminated string for
 * DeviceCommand.PUSH_LANGUAGE; the default is CHINESE_CN.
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

/**
 * 语言配置
 * 
 */

@NoArgsConstructor
public class Language extends AbstractConfig {

  @Getter
  @Setter
  private LanguageCode languageCode;

  /**
   * 语言编码
   * 
   */
  public enum LanguageCode {
    CHINESE_CN("zh-CN"),
    CHINESE_TW("zh-TW"),
    ENGLISH("en"),
    JAPANESE("ja"),
    KOREAN("ko"),
    FRENCH("fr");

    @Getter
    private String code;

    private LanguageCode(String code) {
      this.code = code;
    }
  }

  @Override
  public Command getCommand() {
    return DeviceCommand.PUSH_LANGUAGE;
  }

  @Override
  public ByteBuffer createBuffer() {
    // The buffer is four bytes longer than the string plus terminator, and those extra bytes stay
    // zero; for example, en writes 3 bytes into a 7-byte buffer. languageCode must be set before
    // this is called.
    return ByteBuffer.allocate(4 + (languageCode.getCode() + "\0").getBytes().length).put((languageCode.getCode() + "\0").getBytes());
  }

  @Override
  public List<? extends AbstractConfig> defaultValue() {
    this.languageCode = LanguageCode.CHINESE_CN;
    return ListUtils.newArrayList(this);
  }

}
