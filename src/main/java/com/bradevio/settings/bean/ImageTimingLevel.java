package com.bradevio.settings.bean;

/**
 * The camera setting ImageTimingLevel (profile path general/imageTimingLevel), a number.
 */
public class ImageTimingLevel extends BaseIntValueObject {
}
