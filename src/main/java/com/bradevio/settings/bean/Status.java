package com.bradevio.settings.bean;

/**
 * The camera setting Status, a text value.
 */
public class Status extends BaseStringValueObject {
}
