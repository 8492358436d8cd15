package com.v2.settings.bean;

/**
 * The camera setting PeopleDetection, a text value.
 */
public class PeopleDetection extends BaseStringValueObject {
}
