package com.bradevio.settings.bean;

/**
 * The camera setting PeopleDetectionNotify, a text value.
 */
public class PeopleDetectionNotify extends BaseStringValueObject {
}
