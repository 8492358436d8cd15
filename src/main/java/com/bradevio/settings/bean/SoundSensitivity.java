package com.bradevio.settings.bean;

/**
 * The camera setting SoundSensitivity (profile path general/soundSensitivity), a number.
 */
public class SoundSensitivity extends BaseIntValueObject {
}
