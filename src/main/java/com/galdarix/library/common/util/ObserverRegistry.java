package com.galdarix.library.common.util;

// SHELL
public class ObserverRegistry {
}
