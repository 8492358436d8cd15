package com.galdarix.uhome.usdk.api;

/**
 * A device waiting to be configured, as the app sees it.
 */
public class ConfigurableDevice {
    private final com.galdarix.uhome.search.device.ConfigurableDevice info;

    public ConfigurableDevice(com.galdarix.uhome.search.device.ConfigurableDevice info) {
        this.info = info;
    }

    public String getName() {
        return info.getName();
    }

    @Override
    public String toString() {
        return "ConfigurableDevice{" + getName() + '}';
    }
}
