package com.bradevio.settings.bean;

/**
 * The camera setting SoundIDLocVolume (profile path general/soundIDLocVolume), a number.
 */
public class SoundIDLocVolume extends BaseIntValueObject {
}
