package com.zenritor.community.bluetooth.data;

/**
 * Bytes written to or received from a Bluetooth characteristic.
 */
public class Data {
    private final byte[] value;

    public Data(byte[] value) {
        this.value = value;
    }

    public byte[] getValue() {
        return value;
    }

    public int size() {
        return value == null ? 0 : value.length;
    }
}
