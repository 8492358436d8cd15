package com.galdarix.uhome.base.service;

/**
 * Native log binding whose setLevel is implemented in the library loaded by BaseNative.
 */
public class LogNative extends BaseNative {

    @Override
    public int getTo() {
        return 4;
    }

    public native int setLevel(int level);

}
