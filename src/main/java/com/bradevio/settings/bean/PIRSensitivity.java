package com.bradevio.settings.bean;

/**
 * The camera setting PIRSensitivity (profile path general/pIRSensitivity), a number.
 */
public class PIRSensitivity extends BaseIntValueObject {
}
