package com.bradevio.settings.bean;

/**
 * The camera setting MotionTrack, a text value.
 */
public class MotionTrack extends BaseStringValueObject {
}
