package com.galdarix.uhome.smart.notify;

// SHELL
public interface NotifyListener {
}
