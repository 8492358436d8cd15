package com.v2.settings.bean;

/**
 * The camera setting DeviceType, a text value.
 */
public class DeviceType extends BaseStringValueObject {
}
