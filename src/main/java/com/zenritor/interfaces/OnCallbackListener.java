package com.zenritor.interfaces;

/**
 * A piece of work tells its screen that it is done (e.g. the splash's start-up work).
 */
public interface OnCallbackListener {
    void onCallback();
}
