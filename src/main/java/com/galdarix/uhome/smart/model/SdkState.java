package com.galdarix.uhome.smart.model;

// SHELL
public enum SdkState {
}
