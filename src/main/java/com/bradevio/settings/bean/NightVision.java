package com.bradevio.settings.bean;

/**
 * The camera setting NightVision, a text value.
 */
public class NightVision extends BaseStringValueObject {
}
