package com.v2.settings.bean;

/**
 * The camera setting PIRDetection, a text value.
 */
public class PIRDetection extends BaseStringValueObject {
}
