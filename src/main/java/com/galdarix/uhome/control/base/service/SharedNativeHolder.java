package com.galdarix.uhome.control.base.service;

import com.galdarix.uhome.base.service.BaseNative;

/**
 * The cloud control native object, created once and shared by the cloud client and the local
 * control module.
 */
public class SharedNativeHolder {
    public static BaseNative nativeInstance;
}
