package com.v2.settings.bean;

/**
 * The camera setting PIRSensitivity (profile path general/pIRSensitivity), a number.
 */
public class PIRSensitivity extends BaseIntValueObject {
}
