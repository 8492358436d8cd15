package com.evrerel.universalapp.smarthome.guide.andlink.view.section;

/**
 * What the section factory builds for a guide step.
 */
public interface Section {
}
