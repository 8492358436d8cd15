package com.evrerel.universalapp.smarthome.bluetooth.exception;

/**
 * Why a Bluetooth LE operation failed: a code and a description.
 */
public class BleException extends Exception {
    private final int code;

    public BleException(int code, String description) {
        super(description);
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    @Override
    public String toString() {
        return "BleException{code=" + code + ", description=" + getMessage() + "}";
    }
}
