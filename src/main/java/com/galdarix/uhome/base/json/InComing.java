package com.galdarix.uhome.base.json;

/**
 * 入协议: a message from the native layer, parsed from JSON, that handles itself.
 */
public abstract class InComing {

    public abstract void handle();
}
