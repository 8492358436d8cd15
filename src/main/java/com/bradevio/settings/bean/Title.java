package com.bradevio.settings.bean;

/**
 * The camera setting Title, a text value.
 */
public class Title extends BaseStringValueObject {
}
