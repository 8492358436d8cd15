package com.galdarix.uhome.control.cloud.notify;

// SHELL
public interface CloudListener {
}
