package com.evrerel.universalapp.smarthome.guide.andlink.view.section;

/**
 * The page a section's actions act on.
 */
public interface SectionCallback extends NicknameView {
}
