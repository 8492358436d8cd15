package com.galdarix.uhome.smart.model;

/**
 * A device listener's answer to a write of one of its attributes.
 */
public class WriteResponse {
    private int code;
    private String value;

    public WriteResponse(int code, String value) {
        this.code = code;
        this.value = value;
    }

    public int getCode() {
        return code;
    }

    public String getValue() {
        return value;
    }
}
