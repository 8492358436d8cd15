package com.galdarix.uhome.smart.data;

// SHELL
public class KeyConverter {
}
