package com.evrerel.universalapp.smarthome.guide.scan;

/**
 * The scan-handler registry as the SDK start-up creates it.
 */
public interface ScanResultInterceptorManager extends ScaResultInterceptorManager {
}
