package com.evrerel.universalapp.smarthome.view.wheel.item;

/**
 * An item of a wheel that gives the text it shows.
 */
public interface DisplayTextProvider {

    String getTitle();
}
