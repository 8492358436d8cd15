package com.galdarix.uhome.smart.model;

/**
 * Run state of the smart device service.
 */
public enum SdkState {
    STATE_UNSTART,
    STATE_STARTING,
    STATE_STARTED
}
