package com.galdarix.uhome.base.service;

/**
 * Native profile binding: init, unInit and getAppProtType run in the native library, and no Java
 * code in this class assigns handle.
 */
public class ProFileNative extends BaseNative {

    public native int init(String path);

    public native int unInit();

    public native int getAppProtType(String appKey);

    public long getHandle() {
        return handle;
    }

    private long handle;

    @Override
    public int getTo() {
        return 4;
    }

}
