package com.bradevio.settings.bean;

/**
 * The camera setting Image, a text value.
 */
public class Image extends BaseStringValueObject {
}
