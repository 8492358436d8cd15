package com.galdarix.uhome.config.service;

// SHELL
public class BleConfigService {
}
