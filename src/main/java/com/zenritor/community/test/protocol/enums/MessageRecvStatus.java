/*
 * Maps each receive status to one byte from getValue. The unkonw constant uses 0xFF, which reads
 * as -1 as a signed Java byte.
 */
package com.zenritor.community.test.protocol.enums;

public enum MessageRecvStatus {
    recvSuccess((byte)0x00),
    crcError((byte)0x01),
    dataError((byte)0x02),
    hasUnLock((byte)0x03),
    unkonw((byte)0xFF)
    ;
    private byte value;

    MessageRecvStatus(byte value) {

        this.value = value;
    }

    public byte getValue() {
        return value;
    }
}
