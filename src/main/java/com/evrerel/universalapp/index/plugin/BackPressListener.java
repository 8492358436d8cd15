/*
 * Declares no methods, so implementing it adds no behaviour.
 */
package com.evrerel.universalapp.index.plugin;

public interface BackPressListener {
}
