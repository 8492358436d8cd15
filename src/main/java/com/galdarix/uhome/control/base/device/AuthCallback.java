package com.galdarix.uhome.control.base.device;

// SHELL
public class AuthCallback {
}
