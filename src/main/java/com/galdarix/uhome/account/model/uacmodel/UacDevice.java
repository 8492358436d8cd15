package com.galdarix.uhome.account.model.uacmodel;

// SHELL
public class UacDevice {
}
