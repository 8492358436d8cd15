package com.galdarix.uhome.config.manager;

// SHELL
public class ConfigManager {
}
