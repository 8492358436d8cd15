package com.galdarix.uhome.usdk.config;

import com.galdarix.uhome.base.api.ServiceError;

/**
 * A service error handed on to the uSDK caller.
 */
public class SdkError {
    private final ServiceError error;

    public SdkError(ServiceError error) {
        this.error = error;
    }

    public ServiceError getError() {
        return error;
    }
}
