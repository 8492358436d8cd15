package com.calrovia.android.ble.core.application.model.enums;

/**
 * Answer of the device activation service, by the "code" it returns.
 */
public enum AuthorizationResult {
    SUCCESS(200),
    FAILED(400),
    UN_KNOWN(-1);

    private final int code;

    AuthorizationResult(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public static AuthorizationResult valueOf(int code) {
        for (AuthorizationResult result : values()) {
            if (result.code == code) {
                return result;
            }
        }
        return UN_KNOWN;
    }
}
