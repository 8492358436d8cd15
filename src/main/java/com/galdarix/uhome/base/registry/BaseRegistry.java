package com.galdarix.uhome.base.registry;

/**
 * Base of the SDK's process-wide registries of listeners.
 */
public abstract class BaseRegistry {
}
