package com.evrerel.universalapp.smarthome.guide.andlink.view.section;

/**
 * What the section factory builds for a guide step: the configuration of its page.
 */
public interface Section extends SuccessSectionConfig {
}
