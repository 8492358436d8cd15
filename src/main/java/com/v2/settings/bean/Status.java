package com.v2.settings.bean;

/**
 * The camera setting Status, a text value.
 */
public class Status extends BaseStringValueObject {
}
