/*
 * Failure throwable for HTTP calls; both constructors set only the code, which defaults to
 * "failed".
 */
package com.evrerel.universalapp.smarthome.base.rx;

/**
 * http failed throwable
 */

public class SmHttpFailedThrowableRx extends SmFailedThrowableRx {

    public SmHttpFailedThrowableRx() {
        super("failed");
    }

    public SmHttpFailedThrowableRx(String code) {
        super(code);
    }

}
