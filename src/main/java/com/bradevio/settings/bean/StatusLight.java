package com.bradevio.settings.bean;

/**
 * The camera setting StatusLight, a text value.
 */
public class StatusLight extends BaseStringValueObject {
}
