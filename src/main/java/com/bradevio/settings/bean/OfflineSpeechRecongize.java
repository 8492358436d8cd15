package com.bradevio.settings.bean;

/**
 * The camera setting OfflineSpeechRecongize, a text value.
 */
public class OfflineSpeechRecongize extends BaseStringValueObject {
}
