package com.v2.settings.bean;

/**
 * The camera setting SoundDetection, a text value.
 */
public class SoundDetection extends BaseStringValueObject {
}
