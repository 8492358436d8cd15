/*
 * Maps each key exchange strategy to the single byte getValue returns, 0x00 or 0x01.
 */
package com.zenritor.community.test.protocol.enums;

/**
 * 密钥交换策略
 */
public enum KeyExchangeStretagy {

    updateStretagy((byte) 0x00),
    updateBoth((byte) 0x01),
    ;

    private byte value;

    KeyExchangeStretagy(byte o) {
        this.value = o;
    }

    public byte getValue() {
        return value;
    }

}
