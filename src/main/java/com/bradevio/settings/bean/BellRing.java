package com.bradevio.settings.bean;

/**
 * The camera setting BellRing, a text value.
 */
public class BellRing extends BaseStringValueObject {
}
