package com.evrerel.universalapp.smarthome.guide.andlink.view.section;

/**
 * A page of the Andlink guide; its step number tells the presenter where the user is.
 */
public interface SectionView {
    int getStep();
}
