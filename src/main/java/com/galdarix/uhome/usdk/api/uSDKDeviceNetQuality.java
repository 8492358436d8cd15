/*
 * Wraps the control layer's signal levels in four SDK-facing constants, matched by name.
 */
package com.galdarix.uhome.usdk.api;

import com.galdarix.uhome.control.base.model.SignalLevel;

public enum uSDKDeviceNetQuality {
    WEAK(SignalLevel.WEAK),
    MIDDLE(SignalLevel.MIDDLE),
    GOOD(SignalLevel.GOOD),
    STRONG(SignalLevel.STRONG);
    
    public SignalLevel deviceNetQuality;

    private uSDKDeviceNetQuality(SignalLevel deviceNetQuality) {
        this.deviceNetQuality = deviceNetQuality;
    }

    public static uSDKDeviceNetQuality getInstance(String name) {
        try {
            // An unknown or null name makes valueOf throw, and both cases fall back to WEAK.
            return valueOf(name);
        } catch (Exception e) {
            return WEAK;
        }
    }

    public static uSDKDeviceNetQuality getNetQuality(SignalLevel level) {
        uSDKDeviceNetQuality quality = getInstance(level.name());
        // The field is written on the shared enum constant, so every holder of that constant sees
        // the new level, and a level with no matching name ends up stored on WEAK.
        quality.deviceNetQuality = level;
        return quality;
    }
}
