/*
 * Two-value state: Normal or StopProduction.
 */
package com.evrerel.universalapp.smarthome.hjkh.data;

public enum MacProductionState {
    Normal,
    StopProduction,
}
