package com.galdarix.uhome.usdk.api;

/**
 * Run state of the uSDK.
 */
public enum uSDKState {
    STATE_UNSTART,
    STATE_STARTING,
    STATE_STARTED
}
