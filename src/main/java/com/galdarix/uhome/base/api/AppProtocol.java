package com.galdarix.uhome.base.api;

/**
 * Application protocol a device speaks: standard or six-id.
 */
public enum AppProtocol {
    APP_PROT_STD,
    APP_PROT_SIXID
}
