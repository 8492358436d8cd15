package com.bradevio.settings.bean;

/**
 * The camera setting SoundIDLoc, a text value.
 */
public class SoundIDLoc extends BaseStringValueObject {
}
