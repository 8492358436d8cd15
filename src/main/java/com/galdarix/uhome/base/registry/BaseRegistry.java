package com.galdarix.uhome.base.registry;

// SHELL
public class BaseRegistry {
}
