package com.v2.settings.bean;

/**
 * The camera setting ImageTimingLevels, a text value.
 */
public class ImageTimingLevels extends BaseStringValueObject {
}
