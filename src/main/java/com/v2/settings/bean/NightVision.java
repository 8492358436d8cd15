package com.v2.settings.bean;

/**
 * The camera setting NightVision, a text value.
 */
public class NightVision extends BaseStringValueObject {
}
