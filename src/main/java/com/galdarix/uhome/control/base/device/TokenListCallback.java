package com.galdarix.uhome.control.base.device;

// SHELL
public interface TokenListCallback {
}
