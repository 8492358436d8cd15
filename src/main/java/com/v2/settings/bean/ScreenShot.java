package com.v2.settings.bean;

/**
 * The camera setting ScreenShot, a text value.
 */
public class ScreenShot extends BaseStringValueObject {
}
