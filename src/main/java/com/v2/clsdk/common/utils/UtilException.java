package com.v2.clsdk.common.utils;

/** A binary message that cannot be read or written. */
public class UtilException extends Exception {

    public UtilException(String message) {
        super(message);
    }
}
