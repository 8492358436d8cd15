package com.v2.settings.bean;

/**
 * The camera setting SoundIDLocDuration (profile path general/soundIDLocDuration), a number.
 */
public class SoundIDLocDuration extends BaseIntValueObject {
}
