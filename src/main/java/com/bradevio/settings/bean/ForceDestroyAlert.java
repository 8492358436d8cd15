package com.bradevio.settings.bean;

/**
 * The camera setting ForceDestroyAlert, a text value.
 */
public class ForceDestroyAlert extends BaseStringValueObject {
}
