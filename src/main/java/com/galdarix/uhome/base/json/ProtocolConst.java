package com.galdarix.uhome.base.json;

/**
 * Values of the base protocol.
 */
public class ProtocolConst {
    /**
     * The log levels the native log module takes.
     */
    public static final String LOG_LEVEL_PATTERN = "^(DEBUG|INFO|WARNING|ERROR|NONE)$";
}
