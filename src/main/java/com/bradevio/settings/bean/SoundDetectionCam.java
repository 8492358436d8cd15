package com.bradevio.settings.bean;

/**
 * The camera setting SoundDetectionCam, a text value.
 */
public class SoundDetectionCam extends BaseStringValueObject {
}
