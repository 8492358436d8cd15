package com.bradevio.settings.bean;

/**
 * The camera setting MotionTrackBackTime (profile path general/motionTrackBackTime), a number.
 */
public class MotionTrackBackTime extends BaseIntValueObject {
}
