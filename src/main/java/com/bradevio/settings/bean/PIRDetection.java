package com.bradevio.settings.bean;

/**
 * The camera setting PIRDetection, a text value.
 */
public class PIRDetection extends BaseStringValueObject {
}
