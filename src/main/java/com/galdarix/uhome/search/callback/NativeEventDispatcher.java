package com.galdarix.uhome.search.callback;

// SHELL
public class NativeEventDispatcher {
}
