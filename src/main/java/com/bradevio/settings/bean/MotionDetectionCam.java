package com.bradevio.settings.bean;

/**
 * The camera setting MotionDetectionCam, a text value.
 */
public class MotionDetectionCam extends BaseStringValueObject {
}
