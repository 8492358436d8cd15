package com.evrerel.universalapp.smarthome.guide.scan;

/**
 * The scan-handler factory as the bind flow names it.
 */
public interface ScanProcessorCreator extends ScanInterceptorFactory {
}
