package com.v2.settings.bean;

/**
 * The camera setting MotionTrackBackTime (profile path general/motionTrackBackTime), a number.
 */
public class MotionTrackBackTime extends BaseIntValueObject {
}
