package com.v2.settings.bean;

/**
 * The camera setting HDVideo, a text value.
 */
public class HDVideo extends BaseStringValueObject {
}
