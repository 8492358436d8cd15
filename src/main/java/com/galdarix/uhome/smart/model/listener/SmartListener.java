package com.galdarix.uhome.smart.model.listener;

// SHELL
public class SmartListener {
}
