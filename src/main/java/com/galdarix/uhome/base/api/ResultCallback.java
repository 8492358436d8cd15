package com.galdarix.uhome.base.api;

// SHELL
public class ResultCallback {
}
