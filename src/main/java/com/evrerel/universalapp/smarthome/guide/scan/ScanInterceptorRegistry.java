package com.evrerel.universalapp.smarthome.guide.scan;

import java.util.List;

/**
 * Holds the factories of scan handlers; each call of getInterceptors makes a fresh set.
 */
public interface ScanInterceptorRegistry {
    List<ScanRequestCallback> getInterceptors();

    void addProvider(ScanInterceptorFactory provider);
}
