package com.galdarix.uhome.base.api;

/**
 * A step a running config reached, as the device reported it.
 */
public class ProgressState {
    private final int state;

    public ProgressState(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }
}
