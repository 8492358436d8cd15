package com.galdarix.uhome.smart.api.listener;

// SHELL
public class SmartEventListener {
}
