package com.v2.settings.bean;

/**
 * The camera setting WideDynamic, a text value.
 */
public class WideDynamic extends BaseStringValueObject {
}
