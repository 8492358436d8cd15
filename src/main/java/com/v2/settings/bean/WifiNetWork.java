package com.v2.settings.bean;

/**
 * The camera setting WifiNetWork, a text value.
 */
public class WifiNetWork extends BaseStringValueObject {
}
