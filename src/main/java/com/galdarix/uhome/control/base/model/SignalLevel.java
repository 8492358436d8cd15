package com.galdarix.uhome.control.base.model;

// SHELL
public enum SignalLevel {
}
