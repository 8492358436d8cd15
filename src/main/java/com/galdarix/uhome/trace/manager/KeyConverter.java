package com.galdarix.uhome.trace.manager;

/**
 * The trace of one business id, registered with TraceManager.
 */
public class KeyConverter {
    private final String businessId;

    public KeyConverter(String businessId) {
        this.businessId = businessId;
    }

    public String getBusinessId() {
        return businessId;
    }
}
