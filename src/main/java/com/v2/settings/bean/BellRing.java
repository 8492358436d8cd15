package com.v2.settings.bean;

/**
 * The camera setting BellRing, a text value.
 */
public class BellRing extends BaseStringValueObject {
}
