package com.galdarix.uhome.smart.model.notify;

// SHELL
public class LocalKeyNotify {
}
