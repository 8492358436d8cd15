package com.galdarix.uhome.base.service;

/**
 * Base of the services that front one native module (log level, profile).
 */
public abstract class NativeService {
}
