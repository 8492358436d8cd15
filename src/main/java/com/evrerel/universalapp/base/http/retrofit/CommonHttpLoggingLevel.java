package com.evrerel.universalapp.base.http.retrofit;

/**
 * The logging level.
 */
public enum CommonHttpLoggingLevel {
    /** No logs. */
    NONE,
    /**
     * Logs request and response lines.
     */
    BASIC,
    /**
     * Logs request and response lines and their respective headers.
     */
    HEADERS,
    /**
     * Logs request and response lines and their respective headers and bodies (if present).
     */
    BODY
}
