package com.bradevio.settings.bean;

/**
 * The camera setting VideoRecordTime (profile path general/videoRecordTime), a number.
 */
public class VideoRecordTime extends BaseIntValueObject {
}
