package com.v2.settings.bean;

/**
 * The camera setting MotionTrack, a text value.
 */
public class MotionTrack extends BaseStringValueObject {
}
