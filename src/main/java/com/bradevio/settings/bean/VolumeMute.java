package com.bradevio.settings.bean;

/**
 * The camera setting VolumeMute, a text value.
 */
public class VolumeMute extends BaseStringValueObject {
}
