package com.galdarix.uhome.base.core;

// SHELL
public class SequenceGenerator {
}
