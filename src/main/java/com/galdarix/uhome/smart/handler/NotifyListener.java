package com.galdarix.uhome.smart.handler;

// SHELL
public interface NotifyListener {
}
