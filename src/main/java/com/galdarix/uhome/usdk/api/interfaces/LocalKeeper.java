package com.galdarix.uhome.usdk.api.interfaces;

/**
 * Keeps the LAN links to the devices open, or lets them close, as the app asks.
 */
public interface LocalKeeper {
    void setKeepOnline(boolean on);
}
