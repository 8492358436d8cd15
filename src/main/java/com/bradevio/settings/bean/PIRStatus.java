package com.bradevio.settings.bean;

/**
 * The camera setting PIRStatus, a text value.
 */
public class PIRStatus extends BaseStringValueObject {
}
