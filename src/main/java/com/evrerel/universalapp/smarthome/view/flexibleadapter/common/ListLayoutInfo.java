package com.evrerel.universalapp.smarthome.view.flexibleadapter.common;

/**
 * What a smooth scroller needs to know of a list's layout.
 */
public interface ListLayoutInfo {

    int getOrientation();

    int findFirstVisiblePosition();
}
