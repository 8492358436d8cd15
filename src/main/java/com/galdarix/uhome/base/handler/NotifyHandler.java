package com.galdarix.uhome.base.handler;

import com.galdarix.uhome.base.json.BasicNotify;

/**
 * Handles one kind of notification coming from the native layer.
 */
public abstract class NotifyHandler {

    public abstract void handleNotify(BasicNotify notify);
}
