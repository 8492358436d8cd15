package com.galdarix.uhome.smart.model;

// SHELL
public class OpResponse {
}
