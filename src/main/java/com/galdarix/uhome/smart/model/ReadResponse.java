package com.galdarix.uhome.smart.model;

/**
 * A device listener's answer to a read of one of its attributes.
 */
public class ReadResponse {
    private int code;
    private String data;
    private int value;

    public ReadResponse(int code, String data, int value) {
        this.code = code;
        this.data = data;
        this.value = value;
    }

    public int getCode() {
        return code;
    }

    public String getData() {
        return data;
    }

    public int getValue() {
        return value;
    }
}
