package com.galdarix.uhome.control.local.service;

// SHELL
public class BindInfoCallback {
}
