/*
 * Throwable that carries a string error code and its own message in fields rather than the
 * Throwable detail message; getMessage returns that field, and the setters return this so both can
 * be changed in a chain.
 */
package com.evrerel.universalapp.smarthome.base.rx;

import androidx.annotation.Nullable;

/**
 * failed throwable
 */

public class SmFailedThrowableRx extends Throwable {

    public SmFailedThrowableRx() {
        this("failed");
    }

    public SmFailedThrowableRx(int code) {
        this(code, "");
    }

    public SmFailedThrowableRx(int code, String message) {
        // An int code is kept as text, so 404 becomes code "404".
        this(String.valueOf(code), message);
    }

    public SmFailedThrowableRx(String code) {
        this(code, "");
    }

    public SmFailedThrowableRx(String code, String message) {
        this.code = code;
        this.message = message;
    }

    public String getCode() {
        return code;
    }

    @Nullable
    @Override
    public String getMessage() {
        return message;
    }

    public SmFailedThrowableRx setMessage(String message) {
        this.message = message;
        return this;
    }

    public SmFailedThrowableRx setCode(String code) {
        this.code = code;
        return this;
    }

    private String code;
    private String message;

}
