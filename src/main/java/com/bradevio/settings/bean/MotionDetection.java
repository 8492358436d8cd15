package com.bradevio.settings.bean;

/**
 * The camera setting MotionDetection, a text value.
 */
public class MotionDetection extends BaseStringValueObject {
}
