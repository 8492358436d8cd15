/*
 * Maps each pass-through type to a byte array from getValue. NBIot has an empty array, and the
 * constructor replaces the two-byte initializer.
 */
package com.zenritor.community.test.protocol.enums;

/**
 * 透传类型
 */
public enum TransType {

    blueTooth(new byte[]{0x00, 0x00}),//蓝牙模块
    eSim(new byte[]{0x00, 0x01}),//eSim卡
    NBIot(new byte[]{}),
    reserved(new byte[]{0x01, 0x01}),

    ;

    private byte[] value = new byte[2];

    TransType(byte[] o) {
        this.value = o;
    }

    public byte[] getValue() {
        return value;
    }
}
