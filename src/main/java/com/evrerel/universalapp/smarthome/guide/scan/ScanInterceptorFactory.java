package com.evrerel.universalapp.smarthome.guide.scan;

/**
 * Makes a new scan handler for each scan.
 */
public interface ScanInterceptorFactory {
    ScanRequestCallback create();
}
