package com.galdarix.uhome.control.base.json;

// SHELL
public class OperArgs {
}
