package com.v2.settings.bean;

/**
 * The camera setting OfflineSpeechRecongize, a text value.
 */
public class OfflineSpeechRecongize extends BaseStringValueObject {
}
