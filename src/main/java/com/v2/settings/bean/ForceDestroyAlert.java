package com.v2.settings.bean;

/**
 * The camera setting ForceDestroyAlert, a text value.
 */
public class ForceDestroyAlert extends BaseStringValueObject {
}
