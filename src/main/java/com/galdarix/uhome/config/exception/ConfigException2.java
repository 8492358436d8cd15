package com.galdarix.uhome.config.exception;

import com.galdarix.uhome.base.api.ErrorConst;

/**
 * A config request that cannot be built, with the code to report.
 */
public class ConfigException2 extends RuntimeException {
    private final ErrorConst errorConst;

    public ConfigException2(ErrorConst errorConst, String message) {
        super(message);
        this.errorConst = errorConst;
    }

    public ErrorConst getErrorConst() {
        return errorConst;
    }
}
