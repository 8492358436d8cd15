package com.galdarix.uhome.account.api;

// SHELL
public class CustomReqInfo {
}
