package com.galdarix.uhome.control.base.api;

// SHELL
public interface TokenListCallback {
}
