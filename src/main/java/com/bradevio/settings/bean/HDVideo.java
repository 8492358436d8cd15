package com.bradevio.settings.bean;

/**
 * The camera setting HDVideo, a text value.
 */
public class HDVideo extends BaseStringValueObject {
}
