package com.galdarix.uhome.control.base.callback;

// SHELL
public interface TokenListCallback {
}
