package com.v2.settings.bean;

/**
 * The camera setting SoundIDLoc, a text value.
 */
public class SoundIDLoc extends BaseStringValueObject {
}
