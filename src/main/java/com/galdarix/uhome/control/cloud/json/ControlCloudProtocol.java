package com.galdarix.uhome.control.cloud.json;

// SHELL
public class ControlCloudProtocol {
}
