package com.huawei.speakersdk.exception;

/**
 * Raised by the speaker SDK when it is called with invalid arguments.
 */
public class SdkException extends Exception {
    public SdkException(String message) {
        super(message);
    }
}
