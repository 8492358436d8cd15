package com.galdarix.uhome.config.model;

// SHELL
public interface SmartLinkConfigCallback {
}
