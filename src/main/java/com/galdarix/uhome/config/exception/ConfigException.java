package com.galdarix.uhome.config.exception;

import com.galdarix.library.common.log.Logger2;

/**
 * A config step the native layer or the sender refused, with its code (2 bad request, 3 config
 * failed, ERR_INIT init failed).
 */
public class ConfigException extends Exception {
    public static final int ERR_INIT = 1;

    private final int errorCode;

    public ConfigException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void log() {
        Logger2.warn("CFG&BD", "CFG", "config exception %d: %s", errorCode, getMessage());
    }

    public void logError() {
        Logger2.error("CFG&BD", "CFG", "config exception %d: %s", errorCode, getMessage());
    }
}
