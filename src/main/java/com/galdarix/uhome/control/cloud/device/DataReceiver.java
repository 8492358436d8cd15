package com.galdarix.uhome.control.cloud.device;

// SHELL
public class DataReceiver {
}
