package com.evrerel.universalapp.smarthome.guide.scan;

/**
 * The scan-handler registry as the smart-home module hands it out.
 */
public interface ScaResultInterceptorManager extends ScanInterceptorRegistry {
}
