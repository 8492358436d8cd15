package com.bradevio.settings.bean;

/**
 * The camera setting PeopleDetection, a text value.
 */
public class PeopleDetection extends BaseStringValueObject {
}
