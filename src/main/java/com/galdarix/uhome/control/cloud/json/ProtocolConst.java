package com.galdarix.uhome.control.cloud.json;

// SHELL
public enum ProtocolConst {
}
