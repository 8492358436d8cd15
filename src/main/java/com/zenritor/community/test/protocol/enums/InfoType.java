/*
 * Maps each information type to the fixed byte array getValue returns. The command constant
 * carries an empty array, and the constructor replaces the field's initial array.
 */
package com.zenritor.community.test.protocol.enums;

/**
 * 信息类型
 */
public enum InfoType {
    update(new byte[]{0x00, 0x00, 0x00}),
    alarm(new byte[]{0x00, 0x00, 0x01}),
    command(new byte[]{}),
    ;

    private byte[] value = new byte[3];

    InfoType(byte[] o) {
        this.value = o;
    }

    public byte[] getValue() {
        return value;
    }

}
