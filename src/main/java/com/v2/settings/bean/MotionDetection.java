package com.v2.settings.bean;

/**
 * The camera setting MotionDetection, a text value.
 */
public class MotionDetection extends BaseStringValueObject {
}
