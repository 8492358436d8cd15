package com.bradevio.settings.bean;

/**
 * The camera setting DeviceType, a text value.
 */
public class DeviceType extends BaseStringValueObject {
}
