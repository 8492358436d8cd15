/*
 * Declares the native entry points for search start, stop and network-change requests on top of
 * BaseNative, with getTo fixed at 6.
 */
package com.galdarix.uhome.search.service;

import com.galdarix.uhome.base.service.BaseNative;

public class SearchNative extends BaseNative {
    // 由 native 层读写
    private long handle;

    public SearchNative(){
        super();
    }

    public native int searchStart();

    public native int searchStop();

    public native int searchNetworkChange(String digest);

    @Override
    public int getTo(){
        return 6;
    }
}
