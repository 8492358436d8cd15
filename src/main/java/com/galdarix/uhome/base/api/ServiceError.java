package com.galdarix.uhome.base.api;

/**
 * An error a service reported instead of a result.
 */
public class ServiceError {
    private final ErrorConst errorConst;
    private final String message;

    public ServiceError(ErrorConst errorConst, String message) {
        this.errorConst = errorConst;
        this.message = message;
    }

    public ErrorConst getErrorConst() {
        return errorConst;
    }

    public String getMessage() {
        return message;
    }
}
