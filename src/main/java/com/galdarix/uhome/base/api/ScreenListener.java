/*
 * Listener told of screen on/off and app visibility changes.
 */
package com.galdarix.uhome.base.api;

public interface ScreenListener {
    void onScreenStateChanged(boolean on);
    void onAppVisibilityChanged(boolean visible);
}
