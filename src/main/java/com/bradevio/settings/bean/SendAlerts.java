package com.bradevio.settings.bean;

/**
 * The camera setting SendAlerts, a text value.
 */
public class SendAlerts extends BaseStringValueObject {
}
