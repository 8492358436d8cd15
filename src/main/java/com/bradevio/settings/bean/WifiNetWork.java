package com.bradevio.settings.bean;

/**
 * The camera setting WifiNetWork, a text value.
 */
public class WifiNetWork extends BaseStringValueObject {
}
