package com.v2.settings.bean;

/**
 * The camera setting MotionSensitivity (profile path general/motionSensitivity), a number.
 */
public class MotionSensitivity extends BaseIntValueObject {
}
