package com.galdarix.uhome.account.api;

// SHELL
public enum HttpRequestType {
}
