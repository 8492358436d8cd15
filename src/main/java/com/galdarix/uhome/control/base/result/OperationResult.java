package com.galdarix.uhome.control.base.result;

// SHELL
public class OperationResult {
}
