package com.galdarix.uhome.smart.api;

// SHELL
public class SmartSession {
}
