package com.galdarix.uhome.control.base.service;

// SHELL
public class SharedNativeHolder {
}
