package com.galdarix.uhome.control.base.api;

// SHELL
public class AuthCallback {
}
