package com.v2.settings.bean;

/**
 * The camera setting SoundDetectionCam, a text value.
 */
public class SoundDetectionCam extends BaseStringValueObject {
}
