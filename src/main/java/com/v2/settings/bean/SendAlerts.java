package com.v2.settings.bean;

/**
 * The camera setting SendAlerts, a text value.
 */
public class SendAlerts extends BaseStringValueObject {
}
