package com.bradevio.settings.bean;

/**
 * The camera setting SoundDetection, a text value.
 */
public class SoundDetection extends BaseStringValueObject {
}
