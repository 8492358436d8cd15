/*
 * Adds a minutes value to the light-sleep-awake switch entry: getValue takes the parent's value
 * and appends minutes as a big-endian short. The three-byte array fits only if the parent value is
 * at most one byte.
 */
package com.calrovia.android.ble.core.application.model.config;

import java.nio.ByteBuffer;

import lombok.Getter;
import lombok.Setter;

public class LightSleepAwake extends SwitchBasedTLVConfig {
  @Getter
  @Setter
  private short minutes;

  @Override
  public TLVConfig.Type getType() {
    return TLVConfig.Type.LIGHT_SLEEP_AWAKE_SWITCH;
  }

  @Override
  public byte[] getValue() {
    return ByteBuffer.allocate(3).put(super.getValue()).putShort(minutes).array();
  }

}
