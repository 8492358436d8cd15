package com.galdarix.uhome.control.local.json;

// SHELL
public class ControlLocalProtocol {
}
