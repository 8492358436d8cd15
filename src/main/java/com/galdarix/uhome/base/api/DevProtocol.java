package com.galdarix.uhome.base.api;

/**
 * Device protocol of the local link: standard or EPP.
 */
public enum DevProtocol {
    DEV_PROT_STD,
    DEV_PROT_EPP
}
