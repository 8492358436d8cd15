package com.galdarix.uhome.usdk.api;

import com.galdarix.library.common.log.Logger2;
import com.galdarix.uhome.usdk.api.interfaces.LocalKeeper;

/**
 * Remembers whether the app wants the LAN links to its devices kept open.
 */
public class DefaultLocalKeeper implements LocalKeeper {
    private volatile boolean keepOnline;

    @Override
    public void setKeepOnline(boolean on) {
        keepOnline = on;
        Logger2.debug("keep local online %s", on);
    }
}
