package com.v2.settings.bean;

/**
 * The camera setting StatusLight, a text value.
 */
public class StatusLight extends BaseStringValueObject {
}
