package com.galdarix.uhome.trace.manager;

/**
 * The trace of one business id, registered with TraceManager.
 */
public class TraceImpl {
    private final String businessId;

    public TraceImpl(String businessId) {
        this.businessId = businessId;
    }

    public String getBusinessId() {
        return businessId;
    }
}
