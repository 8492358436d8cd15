package com.v2.settings.bean;

/**
 * The camera setting SoundIDLocVolume (profile path general/soundIDLocVolume), a number.
 */
public class SoundIDLocVolume extends BaseIntValueObject {
}
