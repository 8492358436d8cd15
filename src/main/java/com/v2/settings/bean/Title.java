package com.v2.settings.bean;

/**
 * The camera setting Title, a text value.
 */
public class Title extends BaseStringValueObject {
}
