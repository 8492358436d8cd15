package com.v2.settings.bean;

/**
 * The camera setting PIRStatus, a text value.
 */
public class PIRStatus extends BaseStringValueObject {
}
